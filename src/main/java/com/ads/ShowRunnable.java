/*
 * When run, plays the controller's content view, which applies its layout and starts playback.
 */
package com.ads;

// Starts the video of a shown ad.
final class ShowRunnable implements Runnable {
  final BaseAdShowController controller;

  ShowRunnable(BaseAdShowController controller) {
    this.controller = controller;
  }

  @Override public void run() {
    controller.contentView.play();
  }
}
