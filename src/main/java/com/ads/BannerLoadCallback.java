/*
 * Bridges a banner's load result to the banner's public listener. A loaded ad is wrapped in a
 * PreparedAdShower that holds this callback, and a failure passes on only its message text.
 */
package com.ads;

final class BannerLoadCallback implements LoadCallback {
    final Ap360Banner banner;

    BannerLoadCallback(Ap360Banner banner) {
        this.banner = banner;
    }

    @Override
    public final void onLoaded(AdInfo ad) {
        if (banner.listener != null) {
            banner.listener.onLoaded(new PreparedAdShower(this, ad));
        }
    }

    @Override
    public final void onFailed(Exception e) {
        if (banner.listener != null) {
            // String.valueOf turns a null message into the text "null", so the listener never gets
            // null.
            banner.listener.onFailed(String.valueOf(e.getMessage()));
        }
    }
}
