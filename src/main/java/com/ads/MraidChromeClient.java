/*
 * Holds its MraidView in a field yet overrides no callback, so the reference is not used here.
 */
package com.ads;

import android.webkit.WebChromeClient;

// MraidView's chrome client: the WebView's default behaviour.
final class MraidChromeClient extends WebChromeClient {

    final MraidView view;

    MraidChromeClient(MraidView view) {
        this.view = view;
    }
}
