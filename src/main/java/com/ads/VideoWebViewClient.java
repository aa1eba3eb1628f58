/*
 * Sets the VideoWebView's loading flag from the page callbacks, true from onPageStarted until
 * onPageFinished. The super calls keep WebViewClient's default handling.
 */
package com.ads;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// Keeps VideoWebView.loading while its page loads.
final class VideoWebViewClient extends WebViewClient {
  final VideoWebView view;

  VideoWebViewClient(VideoWebView view) {
    this.view = view;
  }

  @Override public void onPageStarted(WebView webView, String url, Bitmap favicon) {
    super.onPageStarted(webView, url, favicon);
    view.loading = true;
  }

  @Override public void onPageFinished(WebView webView, String url) {
    super.onPageFinished(webView, url);
    view.loading = false;
  }
}
