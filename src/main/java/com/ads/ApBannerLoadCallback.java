/*
 * Shows a loaded banner ad, or passes the load error to the banner's listener.
 */
package com.ads;

final class ApBannerLoadCallback implements LoadCallback {
    final ApBanner banner;

    ApBannerLoadCallback(ApBanner banner) {
        this.banner = banner;
    }

    @Override
    public final void onLoaded(AdInfo ad) {
        ApBanner.showCreative(banner, ad);
    }

    @Override
    public final void onFailed(Exception e) {
        if (banner.listener != null) {
            // String.valueOf turns a null message into "null" instead of passing null.
            banner.listener.onFailed(String.valueOf(e.getMessage()));
        }
    }
}
