/*
 * Wires the end card's WebView to the ad's callback. The constructor also hands the callback and
 * the end card to the view's script bridge, so script clicks can reach the callback only once this
 * client exists.
 */
package com.ads;

import android.webkit.WebView;
import android.webkit.WebViewClient;

// The end card's page: loaded -> first frame; a link the user touched -> a click with the tracking URL.
final class EndCardWebViewClient extends WebViewClient {
  final EndCardWebView view;
  final VideoAdInfo ad;
  final AdCallback callback;

  EndCardWebViewClient(EndCardWebView view, VideoAdInfo ad, AdCallback callback) {
    this.view = view;
    this.ad = ad;
    this.callback = callback;
    ((EndCardJsInterface) view.jsBridge).callback = callback;
    ((EndCardJsInterface) view.jsBridge).endCard = ad.getEndCard();
  }

  @Override public void onPageFinished(WebView webView, String url) {
    super.onPageFinished(webView, url);
    // Every finished page, including later navigations, reports a first frame.
    callback.onFirstFrame();
  }

  @Override public boolean shouldOverrideUrlLoading(WebView webView, String url) {
    // A navigation with no recorded touch loads normally in the WebView; only one that follows a
    // touch becomes a click.
    if (!view.touched) {
      return false;
    }
    callback.onEvent(new IntentEvent(view.buildUrl(url)));
    // Click tracking fires for every handled click, and EventTracker starts a separate thread for
    // each URL.
    EventTracker.getInstance().trackEvents(ad.getEndCard().clickTracking.toArray(new String[0]));
    return true;
  }
}
