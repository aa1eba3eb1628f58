/*
 * Sets the web ad view's touched flag on any touch, which AdWebViewClient reads to decide whether
 * a navigation is a click.
 */
package com.ads;

import android.view.MotionEvent;
import android.view.View;

// Marks the WebAdView as touched by the user, so that a following navigation counts as a click.
final class AdTouchListener implements View.OnTouchListener {

    final WebAdView adView;

    AdTouchListener(WebAdView adView) {
        this.adView = adView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        adView.touched = true;
        // Returns false so the WebView still gets the touch and scrolls or follows links as usual.
        return false;
    }
}
