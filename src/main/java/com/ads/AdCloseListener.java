/*
 * When the ad closes, this tears down its web view, clears the controller's pending handler work
 * and schedules a CloseTimerTask; a close event is tracked only for two decoded sub types.
 */
package com.ads;

import app.loader.NativeBridge;

final class AdCloseListener implements AdCloseCallback {

    AdCloseListener(AdHolder adholder) {
        holder = adholder;
    }

    @Override
    public final void onClose() {
        WebAdController controller = holder.controller;
        controller.hideAd();
        controller.contentView.destroyWebView();
        controller.handler.removeCallbacksAndMessages(null);
        // The delay is in seconds: a close refresh time of 30 posts the task after 30000 ms.
        // Clearing the handler first leaves this as its only pending task.
        controller.handler.postDelayed(new CloseTimerTask(controller), controller.adInfo.getCloseRefreshTime() * 1000);
        if (controller.adInfo.getSubType().equals(NativeBridge.decode(""))
                || controller.adInfo.getSubType().equals(NativeBridge.decode("")))
            EventTracker.getInstance().sendEvent(controller.adInfo.getApCloseEvent());
    }

    final AdHolder holder;
}
