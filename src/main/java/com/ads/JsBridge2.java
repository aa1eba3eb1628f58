/*
 * started, ended and clicked map one to one onto the callback's onVideoStarted, onVideoEnded and
 * onVideoClicked. view.callback is read when the posted runnable runs, so whichever callback is
 * set at that moment receives the report.
 */
package com.ads;

import android.webkit.JavascriptInterface;

// Called by the video page's script; hands each report to the view's callback on the main thread.
final class JsBridge2 {
  final VideoWebView view;

  JsBridge2(VideoWebView view) {
    this.view = view;
  }

  @JavascriptInterface public void started() {
    view.post(new Runnable() {
      @Override public void run() {
        view.callback.onVideoStarted();
      }
    });
  }

  @JavascriptInterface public void ended() {
    view.post(new Runnable() {
      @Override public void run() {
        view.callback.onVideoEnded();
      }
    });
  }

  @JavascriptInterface public void clicked() {
    view.post(new Runnable() {
      @Override public void run() {
        view.callback.onVideoClicked();
      }
    });
  }
}
