/*
 * Receives the opt-out page's load result as messages from OptOutWebViewClient and acts on it on
 * the main looper. On PAGE_LOADED it attaches the view's WebView, and on PAGE_FAILED it asks the
 * view's listener to close.
 */
package com.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

// On the main thread: shows the opt-out page once it has loaded, or closes the view when it failed.
final class OptOutPageHandler extends Handler {
  static final int PAGE_LOADED = 1;
  static final int PAGE_FAILED = 2;

  final OptOutView view;

  OptOutPageHandler(OptOutView view) {
    super(Looper.getMainLooper());
    this.view = view;
  }

  @Override
  public final void handleMessage(Message msg) {
    if (msg.what == PAGE_LOADED) {
      // The parent check keeps the WebView from being added a second time, since a view that
      // already has a parent cannot be added again.
      if (this.view.webView.getParent() == null) {
        this.view.addView(this.view.webView);
      }
    } else if (msg.what == PAGE_FAILED) {
      this.view.listener.onClose();
    }
  }
}
