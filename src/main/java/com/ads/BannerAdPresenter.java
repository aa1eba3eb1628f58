package com.ads;

import android.os.Handler;
import android.os.Looper;

// Controller of a text banner: impression on show, click and close events, and the ad's end
// after its refresh time (or its click refresh time after a click).
public final class BannerAdPresenter extends AdController2<BannerAdView2, BannerAdInfo>
        implements AdCloseCallback, Runnable {

    final Handler handler = new Handler(Looper.getMainLooper());

    public BannerAdPresenter(AdContext adContext, BannerAdView2 view, BannerAdInfo item, AdEventListener eventListener) {
        super(adContext, view, item, eventListener);
    }

    @Override
    public final boolean show() {
        container.addView(contentView);
        contentView.clickCallback = this::onClicked;
        EventTracker.getInstance().sendEvent(adInfo.getApImpressionEvent());
        if (adInfo.isNeedAddCloseButton()) {
            container.addCloseButton(1, this);
        }
        handler.postDelayed(this, adInfo.getRefreshTime() * 1000L);
        return true;
    }

    final void onClicked() {
        EventTracker.getInstance().sendEvent(adInfo.getApClickEvent());
        EventTracker.getInstance().trackEvents(adInfo.getTpClickEvents());
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(this, adInfo.getClickRefreshTime() * 1000L);
    }

    @Override
    public final void onClose() {
        handler.removeCallbacksAndMessages(null);
        EventTracker.getInstance().sendEvent(adInfo.getApCloseEvent());
        eventListener.onFinished();
    }

    // The refresh (or click refresh) time is over.
    @Override
    public final void run() {
        eventListener.onFinished();
    }

    @Override
    public final void release() {
        handler.removeCallbacksAndMessages(null);
        container.removeView(contentView);
    }
}
