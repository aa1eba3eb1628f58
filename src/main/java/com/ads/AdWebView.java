/*
 * Shows an ad companion page in a full-size, black, scrollbar-free WebView with JavaScript on and
 * file and content access off. The constructor picks one source from AdParams and the Companion
 * and starts loading it at once. AdWebViewClient2 reports load results to the EndCardListener and
 * reads the touched flag to treat later loads as clicks.
 */
package com.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import app.loader.NativeBridge;

public final class AdWebView extends WebView {
  /**
   * Set on any touch-down and never cleared here, so after the first touch every later qualifying
   * load counts as a click.
   */
  boolean touched;
  AdParams adParams;
  private Object jsBridge;
  /**
   * Read by AdWebViewClient2.onPageFinished to choose onPageError or onPageLoaded; the client sets
   * it on a load error.
   */
  boolean hasError;
  Companion endCard;
  EndCardListener callback;

  @SuppressLint("SetJavaScriptEnabled")
  public AdWebView(Context context, AdParams adParams, Companion endCard,
                   EndCardListener callbackListener) {
    super(context);

    // The bridge gets this view so page scripts can call back into it; it is exposed under a name
    // from NativeBridge.decode.
    this.jsBridge = new AdJsInterface(this);
    this.hasError = false;
    this.callback = callbackListener;
    this.endCard = endCard;
    this.adParams = adParams;

    RelativeLayout.LayoutParams layoutParams =
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT);
    setLayoutParams(layoutParams);
    setBackgroundColor(Color.BLACK);
    setVerticalScrollBarEnabled(false);
    setHorizontalScrollBarEnabled(false);
    addJavascriptInterface(this.jsBridge, NativeBridge.decode(""));
    setScrollBarStyle(SCROLLBARS_OUTSIDE_OVERLAY);
    WebSettings webSettings = getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setLoadsImagesAutomatically(true);
    webSettings.setUseWideViewPort(false);
    webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    webSettings.setAllowFileAccess(false);
    webSettings.setAllowContentAccess(false);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      webSettings.setAllowFileAccessFromFileURLs(false);
      webSettings.setAllowUniversalAccessFromFileURLs(false);
    }
    webSettings.setPluginState(WebSettings.PluginState.ON);
    setWebViewClient(new AdWebViewClient2(this));

    // Sources are tried in order: a non-empty url when urlMode is 1, then content loaded as a URL
    // (type 0), then content as inline markup (type 1), then a page built from header and body.
    // For example, urlMode 0, type 1 and non-empty content take the third branch.
    if (adParams.urlMode == 1 && endCard.url != null && !endCard.url.isEmpty()) {
      this.loadUrl(endCard.url);
    } else if (adParams.companionContentType == 0 && endCard.content != null
        && !endCard.content.isEmpty()) {
      this.loadUrl(endCard.content);
    } else if (adParams.companionContentType == 1 && endCard.content != null
        && !endCard.content.isEmpty()) {
      // A null base URL gives the inline markup no origin for resolving relative links.
      this.loadDataWithBaseURL(null, endCard.content, NativeBridge.decode(""),
          NativeBridge.decode(""), null);
    } else if (endCard.bodyValue != null && !endCard.bodyValue.isEmpty()
        && endCard.headerValue != null && !endCard.headerValue.isEmpty()) {
      String data = NativeBridge.decode("") +
          new StringBuilder(NativeBridge.decode("")).append(endCard.headerValue)
              .append(NativeBridge.decode(""))
              .toString() +
          new StringBuilder(NativeBridge.decode(""))
              .append(endCard.bodyValue)
              .append(NativeBridge.decode(""))
              .append(endCard.bodyExtraValue).append(NativeBridge.decode("")).toString() +
          NativeBridge.decode("");
      this.loadDataWithBaseURL(null, data, NativeBridge.decode(""),
          NativeBridge.decode(""), null);
    } else {
      // With no usable source the constructor throws, so no AdWebView reaches the caller.
      hasError = true;
      throw new NullPointerException(NativeBridge.decode(""));
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    boolean handled = false;

    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      touched = true;
      handled = super.dispatchTouchEvent(event);
    } else {
      handled = super.dispatchTouchEvent(event);
    }

    return handled;
  }
}
