/*
 * show adds the item's view first and then the close button at corner 2, so the button sits above
 * the view. Closing is the only path here that reports the ad finished, and release only detaches
 * the view.
 */
package com.ads;

// Controller of an interstitial ad item: shows its view with a close button that ends the ad.
public final class InterstitialAdHolder extends AdController2<InterstitialAdView, InterstitialAdItem>
        implements AdCloseCallback {

    public InterstitialAdHolder(AdContext adContext, InterstitialAdView view, InterstitialAdItem item, AdEventListener eventListener) {
        super(adContext, view, item, eventListener);
    }

    @Override
    public final boolean show() {
        container.addView(contentView);
        container.addCloseButton(2, this);
        return true;
    }

    @Override
    public final boolean isCloseable() {
        return true;
    }

    @Override
    public final void onClose() {
        eventListener.onFinished();
    }

    @Override
    public final void release() {
        container.removeView(contentView);
    }
}
