/*
 * When run, reports the WebAdController's ad as finished to its event listener. Nothing in this
 * class cancels or repeats the report.
 */
package com.ads;

// The feed ad's time is over: the ad is finished.
final class CloseTimerTask implements Runnable {

    final WebAdController controller;

    CloseTimerTask(WebAdController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.eventListener.onFinished();
    }
}
