/*
 * Exposes a click method to the page's script, but passes a click on only while the view still
 * shows the ad's own page.
 */
package com.ads;

import android.webkit.JavascriptInterface;

// Lets the companion page's script report a click to the view's callback, while the page is the ad's own.
final class AdJsInterface {
  final AdWebView view;

  AdJsInterface(AdWebView view) {
    this.view = view;
  }

  @JavascriptInterface public void click(final String url) {
    // Script calls arrive off the main thread, so the page check and the callback are posted to
    // the view's thread, where getUrl may be called; the check uses the URL at the time the post
    // runs.
    view.post(new Runnable() {
      @Override public void run() {
        if (AdUtils.isAdPage(view.getUrl(), view.endCard)) {
          view.callback.onClick(new IntentEvent(url));
        }
      }
    });
  }
}
