/*
 * Watches the opt-out WebView's load and reports the result once through OptOutPageHandler. The
 * AtomicBoolean is shared with the view, and its first change from false to true decides the
 * outcome. Every link goes to the listener's openUrl instead of loading in place.
 */
package com.ads;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.concurrent.atomic.AtomicBoolean;

final class OptOutWebViewClient extends WebViewClient {
  final OptOutView view;
  final AtomicBoolean loadOk;
  final OptOutPageHandler handler;

  OptOutWebViewClient(OptOutView view, AtomicBoolean loadOk, OptOutPageHandler handler) {
    this.view = view;
    this.loadOk = loadOk;
    this.handler = handler;
  }

  // Links of the page open outside the dialog.
  @Override
  public boolean shouldOverrideUrlLoading(WebView webView, String url) {
    this.view.listener.openUrl(url);
    return true;
  }

  @Override
  public void onPageFinished(WebView webView, String url) {
    // Only the first finished page sends PAGE_LOADED; later finishes, such as redirects or
    // reloads, find the flag already set and do nothing.
    if (this.loadOk.compareAndSet(false, true)) {
      this.handler.sendEmptyMessage(OptOutPageHandler.PAGE_LOADED);
    }
  }

  @Override
  public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
    // Setting the flag here means an onPageFinished that follows the error can no longer send
    // PAGE_LOADED, so a failed page is never shown.
    this.loadOk.set(true);
    this.handler.sendEmptyMessage(OptOutPageHandler.PAGE_FAILED);
  }
}
