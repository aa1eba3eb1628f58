package com.ads;

import android.webkit.JavascriptInterface;

// Lets the end card's script report a click; its callback is set by EndCardWebViewClient.
final class EndCardJsInterface {
  final EndCardWebView view;
  AdCallback callback;

  EndCardJsInterface(EndCardWebView view) {
    this.view = view;
  }

  @JavascriptInterface public void click(final String url) {
    view.post(new Runnable() {
      @Override public void run() {
        callback.onEvent(new IntentEvent(view.buildUrl(url)));
      }
    });
  }
}
