package com.ads;

import app.loader.NativeBridge;

final class AdCloseListener implements AdCloseCallback {

    AdCloseListener(AdHolder adholder) {
        holder = adholder;
    }

    @Override
    public final void onClose() {
        AdController controller = holder.controller;
        controller.hideAd();
        controller.adView.destroyWebView();
        controller.handler.removeCallbacksAndMessages(null);
        controller.handler.postDelayed(new CloseTimerTask(controller), controller.config.getCloseRefreshTime() * 1000);
        if (controller.config.getSubType().equals(NativeBridge.decode(""))
                || controller.config.getSubType().equals(NativeBridge.decode("")))
            EventTracker.getInstance().sendEvent(controller.config.getApCloseEvent());
    }

    final AdHolder holder;
}
