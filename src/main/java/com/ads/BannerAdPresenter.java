/*
 * Text banner controller: the banner controller's timers, clicks and events, typed for the text
 * view and data.
 */
package com.ads;

// Controller of a text banner: the same as an image banner's.
public final class BannerAdPresenter extends BannerAdHolder<BannerAdView2> {

    public BannerAdPresenter(AdContext adContext, BannerAdView2 view, BannerAdInfo item, AdEventListener eventListener) {
        super(adContext, view, item, eventListener);
    }
}
