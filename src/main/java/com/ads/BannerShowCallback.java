/*
 * Relays a shown banner's events to the banner's listener. An error passes on its message, while
 * both onLoaded and onClosed detach the container from its parent and then report closed.
 */
package com.ads;

import android.view.ViewGroup;

final class BannerShowCallback implements AdListener {
    final Ap360Banner banner;

    BannerShowCallback(Ap360Banner banner) {
        this.banner = banner;
    }

    // The ad has run its course.
    @Override
    public final void onLoaded() {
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
        // The parent is looked up on each call, so a container that is already detached is skipped
        // and only the listener is told.
        ViewGroup parent = (ViewGroup) banner.container.getParent();
        if (parent != null) {
            parent.removeView(banner.container);
        }
        if (banner.listener != null) {
            banner.listener.onClosed();
        }
    }
}
