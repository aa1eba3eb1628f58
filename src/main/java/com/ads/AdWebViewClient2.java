/*
 * Routes AdWebView load events: after a touch, navigations and (in url mode) resource loads other
 * than the companion page become click reports. Page completion is reported as loaded or failed
 * according to the view's error flag.
 */
package com.ads;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.loader.NativeBridge;

final class AdWebViewClient2 extends WebViewClient {
  final AdWebView webView;

  AdWebViewClient2(AdWebView webView) {
    this.webView = webView;
  }

  @Override public void onLoadResource(WebView view, String url) {
    // The companion url and content are the page itself and are excluded; any other resource after
    // a touch stops loading and fires onClick.
    if (webView.touched && (webView.adParams.urlMode == 1) && !url.equals(webView.endCard.content)
        && !url.equals(webView.endCard.url)) {
      webView.stopLoading();
      webView.callback.onClick(new IntentEvent(url));
    } else {
      super.onLoadResource(view, url);
    }
  }

  @Override public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);

    if (webView.hasError) {
      webView.stopLoading();
      webView.callback.onPageError();
    } else {
      webView.callback.onPageLoaded();
    }
  }

  @Override public void onReceivedError(WebView view, int errorCode, String description,
      String failingUrl) {
    super.onReceivedError(view, errorCode, description, failingUrl);

    webView.hasError = true;
    new StringBuilder(NativeBridge.decode("")).append(failingUrl)
        .append(NativeBridge.decode(""))
        .append(errorCode)
        .append(NativeBridge.decode(""))
        .append(description);
  }

  @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
    if (webView.touched && !url.equals(webView.endCard.content)) {
      webView.callback.onClick(new IntentEvent(url));
    } else {
      view.loadUrl(url);
    }
    // Returning true keeps the WebView from navigating on its own; untouched navigations are
    // reloaded here into the same view.
    return true;
  }
}
