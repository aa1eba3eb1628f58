/*
 * Deferred display handle: it holds a parsed ad and its load callback, and show() passes the
 * callback's banner and the ad to Ap360Banner.showCreative.
 */
package com.ads;

final class PreparedAdShower implements IAirPushPreparedAd {
    final BannerLoadCallback owner;

    final AdInfo ad;

    PreparedAdShower(BannerLoadCallback owner, AdInfo ad) {
        this.owner = owner;
        this.ad = ad;
    }

    @Override
    public final void show() {
        Ap360Banner.showCreative(this.owner.banner, this.ad);
    }
}
