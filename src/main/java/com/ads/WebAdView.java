/*
 * A RelativeLayout that hosts one WebView showing a FeedAdItem, centred horizontally in its
 * parent. The constructor configures and loads the WebView, and touches set the touched flag.
 * setEventsListener reports onReady at once if the ready flag is already set, and destroyWebView
 * releases the WebView.
 */
package com.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import app.loader.NativeBridge;

import java.util.concurrent.atomic.AtomicBoolean;

public final class WebAdView extends RelativeLayout {


    public WebAdView(Context context, FeedAdItem feedAdItem) {
        super(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        setLayoutParams(params);
        webView = new WebView(getContext());
        // Caching is disabled and JavaScript is enabled; chrome, page and touch events go to
        // helper classes that receive this view.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new AdWebChromeClient(this));
        webView.setWebViewClient(new AdWebViewClient(this));
        RelativeLayout.LayoutParams layoutParams;
        if (feedAdItem.getWidth() > 0 && feedAdItem.getHeight() > 0) {
            // dpToPx of 1 gives the pixels per dp, so a 320 by 50 dp item at density 2.0 becomes
            // 640 by 100 px, with the cast truncating fractions. Unless both sizes are positive,
            // the WebView wraps its content.
            float density = AdUtils.dpToPx(getContext(), 1);
            layoutParams = new RelativeLayout.LayoutParams((int) (feedAdItem.getWidth() * density), (int) (feedAdItem.getHeight() * density));
        } else
            layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        webView.setLayoutParams(layoutParams);
        webView.setId(AdUtils.generateViewId());
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setOnTouchListener(new AdTouchListener(this));
        // tag type 4 is loaded as a URL, other positive types as inline markup
        if (feedAdItem.getTagType() > 0) {
            if (feedAdItem.getTagType() == 4) {
                webView.loadUrl(feedAdItem.getTag());
            } else {
                // Inline markup is loaded with no base URL, and its MIME type and encoding are
                // passed as decoded constants.
                webView.loadDataWithBaseURL(null, feedAdItem.getTag(), NativeBridge.decode(""), NativeBridge.decode(""), null);
            }
        } else
            webView.loadUrl(feedAdItem.getUrl());
        setBackgroundColor(Color.TRANSPARENT);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        addView(webView);
    }


    public final void destroyWebView() {
        if (webView != null)
            try {
                webView.stopLoading();
                webView.destroy();
                // Nulling the field makes later calls no-ops; if stopLoading or destroy throws,
                // the error is swallowed and the field keeps the old WebView.
                webView = null;
                return;
            } catch (Throwable throwable) {
                return;
            }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionevent) {
        // Set before dispatch on every event that reaches this layout, whether or not a child
        // consumes it.
        touched = true;
        return super.dispatchTouchEvent(motionevent);
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public final void setEventsListener(WebAdListener webadlistener) {
        eventsListener = webadlistener;
        // Checking the flag at registration means a listener set after readiness still receives
        // onReady.
        if (ready.get())
            webadlistener.onReady();
    }

    WebAdListener eventsListener;
    boolean touched;
    AtomicBoolean ready = new AtomicBoolean(false);
    private WebView webView;

}
