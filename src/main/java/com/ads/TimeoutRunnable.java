/*
 * Posted with a delay; when run, it finishes the controller's ad with true.
 */
package com.ads;

// The ad's time is over.
final class TimeoutRunnable implements Runnable {
  final BaseAdShowController controller;

  TimeoutRunnable(BaseAdShowController controller) {
    this.controller = controller;
  }

  @Override public void run() {
    controller.finish(true);
  }
}
