/*
 * Deferred end of a loaded interstitial: finishes the callback's activity, then reports controller
 * state 1. These are the same steps InterstitialCallback.onLoaded takes when there is no overlay.
 */
package com.ads;

final class InterstitialFinishTask implements Runnable {
    final InterstitialCallback listener;

    InterstitialFinishTask(InterstitialCallback interstitialCallback) {
        this.listener = interstitialCallback;
    }

    @Override
    public final void run() {
        this.listener.activity.finish();
        this.listener.controller.notifyState(1);
    }
}
