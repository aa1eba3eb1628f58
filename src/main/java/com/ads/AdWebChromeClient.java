/*
 * Chrome client for the web ad view that adds no behaviour beyond the WebView default.
 */
package com.ads;

import android.webkit.WebChromeClient;

// WebAdView's chrome client: the WebView's default behaviour.
final class AdWebChromeClient extends WebChromeClient {

    final WebAdView adView;

    AdWebChromeClient(WebAdView adView) {
        this.adView = adView;
    }
}
