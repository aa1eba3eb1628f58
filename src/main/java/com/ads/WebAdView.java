package com.ads;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import app.loader.NativeBridge;

import java.util.concurrent.atomic.AtomicBoolean;

public final class WebAdView extends android.widget.RelativeLayout {


    public WebAdView(Context context, FeedAdItem feedAdItem) {
        super(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(14);
        setLayoutParams(params);
        webView = new WebView(getContext());
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new AdWebChromeClient(this));
        webView.setWebViewClient(new AdWebViewClient(this));
        RelativeLayout.LayoutParams layoutParams;
        if (feedAdItem.getWidth() > 0 && feedAdItem.getHeight() > 0) {
            float f = AdUtils.dpToPx(getContext(), 1);
            layoutParams = new RelativeLayout.LayoutParams((int) ((float) feedAdItem.getWidth() * f), (int) ((float) feedAdItem.getHeight() * f));
        } else
            layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(13, -1);
        webView.setLayoutParams(layoutParams);
        webView.setId(AdUtils.generateViewId());
        webView.setBackgroundColor(0);
        webView.setLayerType(1, null);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setOnTouchListener(new AdTouchListener(this));
        // tag type 4 is loaded as a URL, other positive types as inline markup
        if (feedAdItem.getTagType() > 0) {
            if (feedAdItem.getTagType() == 4) {
                webView.loadUrl(feedAdItem.getTag());
            } else {
                webView.loadDataWithBaseURL(null, feedAdItem.getTag(), NativeBridge.decode(""), NativeBridge.decode(""), null);
            }
        } else
            webView.loadUrl(feedAdItem.getUrl());
        setBackgroundColor(0);
        setLayerType(1, null);
        addView(webView);
    }


    public final void destroyWebView() {
        if (webView != null)
            try {
                webView.stopLoading();
                webView.destroy();
                webView = null;
                return;
            } catch (Throwable throwable) {
                return;
            }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionevent) {
        touched = true;
        return super.dispatchTouchEvent(motionevent);
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public final void setEventsListener(WebAdListener webadlistener) {
        eventsListener = webadlistener;
        if (ready.get())
            webadlistener.onReady();
    }

    WebAdListener eventsListener;
    boolean touched;
    AtomicBoolean ready = new AtomicBoolean(false);
    private WebView webView;

}
