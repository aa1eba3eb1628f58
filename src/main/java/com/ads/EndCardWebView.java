/*
 * Shows an ad end card in a full-size, centered WebView with JavaScript on and file and content
 * access off. The constructor chooses the source from VideoAdInfo and loads it at once, and
 * EndCardWebViewClient handles load events. Attaching to a window schedules EndCardTimeoutTask
 * after clickableDelay to open touch handling. buildUrl clears touched and turns a clicked URL
 * into its click-tracking form.
 */
package com.ads;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import app.loader.NativeBridge;

import java.net.URLEncoder;

public final class EndCardWebView extends WebView {
  /**
   * Stays true once set; detaching cancels only a pending task, not the flag.
   */
  boolean timeoutReached;
  /**
   * Set only on an accepted touch-down and cleared by buildUrl, so each click needs a new touch.
   */
  boolean touched;
  Object jsBridge;
  private VideoAdInfo adData;
  private AdCallback callback;
  private Runnable timeoutTask;

  @SuppressLint("SetJavaScriptEnabled")
  public EndCardWebView(VideoAdContainer container, VideoAdInfo adFormatData,
                        AdCallback adCallback) {
    super(container.getContext());

    this.timeoutTask = new EndCardTimeoutTask(this);
    this.jsBridge = new EndCardJsInterface(this);
    this.adData = adFormatData;
    this.callback = adCallback;
    RelativeLayout.LayoutParams layoutParams =
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT);
    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    this.setLayoutParams(layoutParams);
    this.setBackgroundColor(Color.BLACK);
    this.setVerticalScrollBarEnabled(false);
    this.setHorizontalScrollBarEnabled(false);
    this.addJavascriptInterface(this.jsBridge, NativeBridge.decode(""));
    this.setScrollBarStyle(SCROLLBARS_OUTSIDE_OVERLAY);
    WebSettings settings = this.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setLoadWithOverviewMode(true);
    settings.setLoadsImagesAutomatically(true);
    settings.setUseWideViewPort(true);
    settings.setJavaScriptCanOpenWindowsAutomatically(false);
    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    this.setPadding(0, 0, 0, 0);
    settings.setAllowFileAccess(false);
    settings.setAllowContentAccess(false);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      settings.setAllowFileAccessFromFileURLs(false);
      settings.setAllowUniversalAccessFromFileURLs(false);
    }

    settings.setPluginState(WebSettings.PluginState.ON);
    this.setWebViewClient(new EndCardWebViewClient(this, adData, adCallback));

    // Same order as the companion view: url when urlMode is 1, then content as a URL (type 0),
    // then content as inline markup (type 1). The fallback here builds a page from header and body
    // without checking them and never throws.
    if (adData.getAdParams().urlMode == 1
        && adData.getEndCard().url != null
        && !adData.getEndCard().url.isEmpty()) {
      this.loadUrl(adData.getEndCard().url);
    } else if (adData.getAdParams().endCardContentType == 0
        && adData.getEndCard().content != null
        && !adData.getEndCard().content.isEmpty()) {
      this.loadUrl(adData.getEndCard().content);
    } else if (adData.getAdParams().endCardContentType == 1
        && adData.getEndCard().content != null
        && !adData.getEndCard().content.isEmpty()) {
      this.loadDataWithBaseURL(null, adData.getEndCard().content, NativeBridge.decode(""),
          NativeBridge.decode(""), null);
    } else {
      String data = NativeBridge.decode("")
          + NativeBridge.decode("")
          + NativeBridge.decode("")
          + new StringBuilder(NativeBridge.decode("")).append(adData.getEndCard().headerValue)
              .append(NativeBridge.decode("")).toString()
          + new StringBuilder(NativeBridge.decode("")).append(adData.getEndCard().bodyValue)
          .append(NativeBridge.decode(""))
          .append(adData.getEndCard().bodyExtraValue).append(NativeBridge.decode("")).toString()
          + NativeBridge.decode("");
      this.loadDataWithBaseURL(null, data, NativeBridge.decode(""),
          NativeBridge.decode(""), null);
    }
  }

  // Prefixes the encoded URL with the click tracking URL unless tracking is disabled.
  final String buildUrl(String url) {
    // Cleared first, so every call consumes the current touch, including calls that return null.
    this.touched = false;

    try {
      // A null URL, or one equal to the value from NativeBridge.decode, yields null.
      if (url != null && !url.equals(NativeBridge.decode(""))) {
        if (!this.adData.getAdParams().clickTrackingDisabled) {
          // An unsupported charset throws here, and the catch turns that into null.
          String encodedUrl = URLEncoder.encode(url, NativeBridge.decode(""));
          String clickTrackingUrl = this.adData.getAdParams().clickTrackingUrl;
          // For tracking URL T and click URL u, the result is T, a separator, then the encoded u.
          // It is built before the check but returned only when T is non-empty.
          String trackedUrl = clickTrackingUrl + NativeBridge.decode("") + encodedUrl;
          if (clickTrackingUrl != null && !clickTrackingUrl.isEmpty()) {
            return trackedUrl;
          } else {
            return url;
          }
        } else {
          return url;
        }
      } else {
        return null;
      }
    } catch (Exception e) {
      return null;
    }
  }

  // Touch-downs are swallowed until the clickable delay has elapsed.
  @Override public boolean dispatchTouchEvent(MotionEvent event) {
    boolean handled = true;

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // Before the delay, a touch-down returns true without reaching the WebView; later moves
        // and ups still pass through.
        if (this.timeoutReached) {
          this.touched = true;
          handled = super.dispatchTouchEvent(event);
        }
        break;
      default:
        handled = super.dispatchTouchEvent(event);
    }

    return handled;
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // clickableDelay is in milliseconds, and each attach starts a fresh delay.
    postDelayed(this.timeoutTask, this.adData.getAdParams().clickableDelay);
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    removeCallbacks(this.timeoutTask);
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    return super.onTouchEvent(event);
  }
}
