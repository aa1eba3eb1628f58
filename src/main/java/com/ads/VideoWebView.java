/*
 * Plays a video ad inside a WebView by building an HTML page around the video URL taken from the
 * config. The constructor checks that URL, then sets up scrolling, the background and web
 * settings. It attaches a chrome client, a page client and a JavaScript interface, each given this
 * view, and then loads the assembled page. setAdVolume later sends the page a JavaScript URL that
 * carries the volume, running it on the view's UI thread.
 */
package com.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.loader.NativeBridge;

public final class VideoWebView extends WebView {
    /**
     * Package-visible, so other classes in this package can reach the callback and the loading
     * flag.
     */
    VideoCallback callback;
    private VideoAdInfo videoConfig = null;
    /**
     * Volatile so that a write made on one thread is seen by reads on other threads.
     */
    volatile boolean loading;
    private boolean initialized = false;

    public VideoWebView(Context context, VideoAdInfo config, VideoCallback callback) {
        super(context);

        // A null URL ends construction with an exception after super(context) has run, so no
        // settings are applied and no page is loaded.
        if (config.getVideoWebUrl() == null) {
            throw new NullPointerException(NativeBridge.decode(""));
        } else {
        	loading = false;
        	
            this.videoConfig = config;
            this.callback = callback;

            setHorizontalScrollBarEnabled(false);
            setVerticalScrollBarEnabled(false);

            setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            setBackgroundColor(Color.BLACK);

            WebSettings webSettings = getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setUseWideViewPort(false);
            webSettings.setSupportZoom(false);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
           
            // Media can start without a tap; the call is guarded because the setting only exists
            // from API 17.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            	webSettings.setMediaPlaybackRequiresUserGesture(false); 
            	
            webSettings.setAllowFileAccess(true);
            webSettings.setAllowContentAccess(true);
            
            // These settings exist from API 16; turning them off stops file-scheme pages from
            // reaching other file or cross-origin URLs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            {
	            webSettings.setAllowFileAccessFromFileURLs(false);
	            webSettings.setAllowUniversalAccessFromFileURLs(false);
            }
            
            setWebChromeClient(new VideoChromeClient(this));
            setWebViewClient(new VideoWebViewClient(this));
            // Page scripts can call into JsBridge2 under the decoded name.
            addJavascriptInterface(new JsBridge2(this), NativeBridge.decode(""));
            
            StringBuilder sbuf = new StringBuilder();
            String videoUrl = config.getVideoWebUrl();
            
            sbuf.append(NativeBridge.decode(""));
            // The video URL goes between two decoded fragments; the other fragments complete the
            // page.
            sbuf.append(NativeBridge.decode("")
            	+ videoUrl 
            	+ NativeBridge.decode(""));
            
            sbuf.append(NativeBridge.decode(""));
            sbuf.append(NativeBridge.decode(""));
            sbuf.append(NativeBridge.decode(""));
            sbuf.append(NativeBridge.decode("")); 
            sbuf.append(NativeBridge.decode("")); 
            sbuf.append(NativeBridge.decode("")); 
            sbuf.append(NativeBridge.decode(""));
            sbuf.append(NativeBridge.decode(""));
            sbuf.append(NativeBridge.decode(""));
            sbuf.append(NativeBridge.decode(""));
            sbuf.append(NativeBridge.decode(""));
            
            if (videoUrl.endsWith(NativeBridge.decode("")))
            {   
            	// If the last separator is at index 20, the base URL becomes substring(0, 21),
            	// which keeps the separator, so relative references resolve next to the video.
            	int base_end = videoUrl.lastIndexOf(NativeBridge.decode(""));
            	videoUrl.substring(base_end, videoUrl.length() - 1);
            	
            	loadDataWithBaseURL(videoUrl.substring(0, base_end + 1), sbuf.toString(), 
            		NativeBridge.decode(""), 
            		NativeBridge.decode(""), null);
            }
            else
            {
            	// With no matching suffix, the page loads with a null base URL.
            	loadDataWithBaseURL(null, sbuf.toString(),  
             		NativeBridge.decode(""), 
            		NativeBridge.decode(""), null);
            }
            
        }
    }
    
    /**
     * The volume is placed between two decoded strings, and the result is loaded as a URL.
     */
    final void setAdVolume(int vol)
    {
        StringBuilder sbuf = new StringBuilder();
        sbuf.append(NativeBridge.decode("") + vol + NativeBridge.decode(""));
        
        final String js = sbuf.toString();
        
	    // Posting runs loadUrl on the view's UI thread even when this method is called from
	    // another thread; js is final so the Runnable can capture it.
	    post(new Runnable() {
	         @Override
	         public void run() {
	        	 VideoWebView.this.loadUrl(js);
	         }
	     });     
    }

}
