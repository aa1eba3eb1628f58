/*
 * The end card page's script calls click on a WebView thread. The work is posted to the view's
 * thread, where the current page is checked against the end card before a click event carrying the
 * URL built by the view goes to the callback.
 */
package com.ads;

import android.webkit.JavascriptInterface;

// Lets the end card's script report a click while the page is the card's own; its callback and card
// are set by EndCardWebViewClient.
final class EndCardJsInterface {
  final EndCardWebView view;
  AdCallback callback;
  Companion endCard;

  EndCardJsInterface(EndCardWebView view) {
    this.view = view;
  }

  @JavascriptInterface public void click(final String url) {
    view.post(new Runnable() {
      @Override public void run() {
        if (AdUtils.isAdPage(view.getUrl(), endCard)) {
          callback.onEvent(new IntentEvent(view.buildUrl(url)));
        }
      }
    });
  }
}
