/*
 * Drives a NativeAdView inside the ad container. show attaches a PresenterCallback, loads the
 * content url, adds the view and starts a close timer. When that timer ends, CloseTimerCallback
 * adds the close button. release stops and destroys the view's web view and ignores any error
 * while doing so.
 */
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
        NativeAdView view = this.contentView;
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
        this.contentView.setListener(new PresenterCallback(this));
        this.contentView.webView.loadUrl(this.adInfo.getContentUrl());
        this.container.addView(this.contentView);
        // The close delay is converted to whole seconds with truncation. For example, 2500 becomes
        // 2 and 999 becomes 0.
        this.container.addTimer(2, (int) (this.adInfo.getCloseDelay() / 1000L), new CloseTimerCallback(this));
        return true;
    }
}
