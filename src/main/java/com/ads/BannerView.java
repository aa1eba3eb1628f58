/*
 * Hosts one MraidView that shows ad content from a WebAdConfig over a white background that fills
 * its parent. setListener has to come before loadContent, because loadContent passes the current
 * listener into the MraidView it creates. loadContent chooses one of three loads. If the url ends
 * with a marker, it is split and its tail is wrapped into inline markup; otherwise a positive tag
 * type loads the raw tag, and anything else loads the url directly. destroyWebView stops and frees
 * that view and clears the field.
 */
package com.ads;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.MainThread;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.loader.NativeBridge;

public class BannerView extends RelativeLayout {

    protected MraidListener listener;
    private Context context;

    public MraidView webView;
    public ImageView imageView;
    public WebAdConfig config;

    public BannerView(Context context, WebAdConfig config) {
        super(context);
        this.config = config;
        this.context = context;
        this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        this.setBackgroundColor(Color.WHITE);
    }

    public void setListener(MraidListener listener) {
        this.listener = listener;
    }

    @MainThread
    public final void destroyWebView() {
        // webView is set to null only after destroy returns. If stopLoading or destroy throws, the
        // field still points at the view.
        if (this.webView != null) {
            try {
                this.webView.stopLoading();
                this.webView.destroy();
                this.webView = null;
            } catch (Throwable ignored) {
            }
        }
    }

    public final void loadContent(boolean isInterstitial) {
        // Each call builds a new MraidView and adds it to the layout. Calling again without
        // destroyWebView leaves the earlier view in place.
        this.webView = new MraidView(this.context, this.config.getPlacementType(), this.listener);
        // Interstitials fill the parent's height, while banners wrap their content.
        this.webView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                isInterstitial ? RelativeLayout.LayoutParams.MATCH_PARENT : RelativeLayout.LayoutParams.WRAP_CONTENT));
        this.addView(this.webView);

        String url = this.config.getUrl();
        if (url != null && url.endsWith(NativeBridge.mnuzE(""))) {
            int markerIndex = this.config.getUrl().lastIndexOf(NativeBridge.mnuzE(""));
            // The tail runs from the marker's last occurrence up to, but not including, the final
            // character. The base url stops one character before the marker, so that character
            // belongs to neither part.
            String urlTail  = this.config.getUrl().substring(markerIndex, this.config.getUrl().length() - 1);
            String baseUrl  = this.config.getUrl().substring(0, markerIndex - 1);
            String content  = new StringBuilder(NativeBridge.mnuzE("")).append(urlTail).append(NativeBridge.mnuzE("")).toString();
            this.webView.loadDataWithBaseURL(baseUrl, content, NativeBridge.mnuzE(""), NativeBridge.mnuzE(""), null);
        } else if (this.config.getTagType() > 0) {
            // With a positive tag type but a null or empty tag, nothing is loaded and the view
            // stays blank.
            if (this.config.getTag() != null && !this.config.getTag().isEmpty()) {
                this.webView.loadDataWithBaseURL(null, this.config.getTag(), NativeBridge.mnuzE(""), NativeBridge.mnuzE(""), null);
            }
        } else {
            this.webView.loadUrl(this.config.getUrl());
        }
    }
}
