/*
 * Passes the end or failure of a shown banner ad to the banner's listener.
 */
package com.ads;

final class ApBannerShowCallback implements AdListener {
    final ApBanner banner;

    ApBannerShowCallback(ApBanner banner) {
        this.banner = banner;
    }

    // The ad has run its course.
    @Override
    public final void onLoaded() {
        // A finished ad is reported as closed, so the listener gets the same signal as when the
        // container is destroyed.
        onClosed();
    }

    @Override
    public final void onError(Exception e) {
        if (banner.listener != null) {
            banner.listener.onFailed(String.valueOf(e.getMessage()));
        }
    }

    @Override
    public final void onClosed() {
        if (banner.listener != null) {
            banner.listener.onClosed();
        }
    }
}
