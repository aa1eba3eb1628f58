/*
 * Marks the end card clickable when the attach-time delay elapses.
 */
package com.ads;

final class EndCardTimeoutTask implements Runnable {
  final EndCardWebView view;

  EndCardTimeoutTask(EndCardWebView view) {
    this.view = view;
  }

  public final void run() {
    this.view.timeoutReached = true;
  }
}
