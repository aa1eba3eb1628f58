/*
 * Turns load results for the interstitial activity into controller states: 1 after the activity
 * finishes, 2 on error after logging it, and 0 on close.
 */
package com.ads;

import android.app.Activity;

final class InterstitialCallback implements AdListener {
    final InterstitialController controller;
    final Activity activity;

    InterstitialCallback(InterstitialController controller, Activity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public final void onLoaded() {
        // With an overlay, finishing the activity and reporting state 1 are deferred to an
        // InterstitialFinishTask handed to hideView. Without an overlay, both happen at once.
        if (this.controller.overlayHelper != null) {
            this.controller.overlayHelper.hideView(this.controller.contentView, new InterstitialFinishTask(this));
        } else {
            this.activity.finish();
            this.controller.notifyState(1);
        }
    }

    @Override
    public final void onError(Exception e) {
        ErrorReporter.logException(e);
        this.controller.notifyState(2);
    }

    @Override
    public final void onClosed() {
        this.controller.notifyState(0);
    }
}
