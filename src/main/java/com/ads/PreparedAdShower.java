package com.ads;

final class PreparedAdShower implements IAirPushPreparedAd {
    final BannerHolder owner;

    final AdInfo ad;

    PreparedAdShower(BannerHolder owner, AdInfo ad) {
        this.owner = owner;
        this.ad = ad;
    }

    @Override
    public final void show() {
        Ap360Banner.access$3000(this.owner.banner, this.ad);
    }
}
