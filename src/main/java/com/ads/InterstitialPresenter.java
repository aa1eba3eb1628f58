package com.ads;

import android.support.annotation.NonNull;

public final class InterstitialPresenter extends AdController2<NativeAdView, NativeAdBanner> {

    public InterstitialPresenter(AdContext adContext, @NonNull NativeAdView adView, @NonNull NativeAdBanner adData, AdEventListener eventListener) {
        super(adContext, adView, adData, eventListener);
    }

    @Override
    public final boolean isCloseable() {
        return true;
    }

    @Override
    public final void release() {
        NativeAdView view = this.adView;
        if (view.webView != null) {
            try {
                view.webView.stopLoading();
                view.webView.destroy();
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public final boolean show() {
        this.container.showAdChoiceButton(0);
        this.adView.setListener(new PresenterCallback(this));
        NativeAdView view = this.adView;
        String contentUrl = this.adData.getContentUrl();
        view.webView.loadUrl(contentUrl);
        this.container.addView(this.adView);
        this.container.addTimer(2, (int) (this.adData.getCloseDelay() / 1000L), new CloseTimerCallback(this));
        return true;
    }
}
