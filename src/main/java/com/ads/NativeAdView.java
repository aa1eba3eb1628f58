/*
 * Hosts the interstitial's web content in a WebView that fills this FrameLayout, with JavaScript
 * turned on. It turns page events into PresenterListener calls: a finished page becomes onShown,
 * and a navigation becomes onClick with an IntentEvent. Events that come before setListener are
 * dropped, because every callback checks for a null listener.
 */
package com.ads;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

// The interstitial's web content.
public class NativeAdView extends FrameLayout {
    public WebView webView;
    PresenterListener listener;

    public NativeAdView(Context context) {
        super(context);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // This runs for every page that finishes, so onShown can be reported more than
                // once.
                if (listener != null) {
                    listener.onShown();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (listener != null) {
                    listener.onClick(new IntentEvent(url));
                }
                // Returning true keeps the WebView on its current page, so a link only becomes a
                // click event and never navigates inside the ad.
                return true;
            }
        });
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setListener(PresenterListener listener) {
        this.listener = listener;
    }
}
