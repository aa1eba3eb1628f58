/*
 * Marks the web ad view ready on the first finished page, and reports touch-started navigations as
 * clicks. It reads the view's ready, touched and eventsListener fields.
 */
package com.ads;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// WebAdView's client: the finished page makes the view ready; a link after a touch is a click.
final class AdWebViewClient extends WebViewClient {

    final WebAdView adView;

    AdWebViewClient(WebAdView adView) {
        this.adView = adView;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // onPageFinished can fire more than once, for example after a redirect; compareAndSet lets
        // onReady run only the first time.
        if (adView.ready.compareAndSet(false, true) && adView.eventsListener != null) {
            adView.eventsListener.onReady();
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The newer overload passes the URL to the string version, so both API levels follow one
        // rule.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Before a touch, navigation stays inside the view; after one, the URL goes to the
        // listener and loading is cancelled by returning true.
        if (!adView.touched) {
            return false;
        }
        if (adView.eventsListener != null) {
            adView.eventsListener.onClick(url);
        }
        return true;
    }
}
