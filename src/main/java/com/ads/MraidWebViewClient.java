/*
 * Both shouldOverrideUrlLoading forms meet in the string version, so the older and newer WebView
 * callbacks behave alike. No navigation ever loads inside the view itself.
 */
package com.ads;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// MraidView's client: a finished page marks the view loaded and runs the view's command script;
// a navigation is resolved by the view and the resulting URL is opened through the listener.
final class MraidWebViewClient extends WebViewClient {

    final MraidView view;

    MraidWebViewClient(MraidView view) {
        this.view = view;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // compareAndSet lets only the first finished page run the command script; later page loads
        // skip it.
        if (view.loaded.compareAndSet(false, true)) {
            MraidView.callJsCommand(view);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        return shouldOverrideUrlLoading(webView, request.getUrl().toString());
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        String target = view.resolveUrl(url);
        // An empty resolved URL opens nothing, but the navigation is still blocked.
        if (!target.isEmpty()) {
            view.listener.onEvent(new IntentEvent(target));
        }
        return true;
    }
}
