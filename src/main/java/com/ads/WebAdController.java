/*
 * Shows a feed ad in its container and sends its own impression event plus the third-party
 * impressions. Page events go to an AdHolder, which adds the close button once the page is ready.
 * A CloseTimerTask on the main handler ends the ad after the refresh time. release cancels
 * everything pending, destroys the web view and removes it, so no timer fires on a released ad.
 */
package com.ads;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

// Controller of a feed (web) ad: shows the WebAdView, adds the close button once the page is ready
// (AdHolder), and ends the ad after its refresh, click refresh or close refresh time.
public final class WebAdController extends AdController2<WebAdView, FeedAdItem> {

    final Handler handler = new Handler(Looper.getMainLooper());

    public WebAdController(AdContext adContext, WebAdView view, FeedAdItem item, AdEventListener eventListener) {
        super(adContext, view, item, eventListener);
    }

    @Override
    public final boolean show() {
        container.addView(contentView);
        contentView.setEventsListener(new AdHolder(this));
        EventTracker.getInstance().sendEvent(adInfo.getApImpressionEvent());
        EventTracker.getInstance().trackEvents(adInfo.getTpImpressionEvents());
        // The refresh time is in seconds; multiplying by 1000L works in long arithmetic, so 30
        // becomes 30000 ms without int overflow.
        handler.postDelayed(new CloseTimerTask(this), adInfo.getRefreshTime() * 1000L);
        return true;
    }

    final void hideAd() {
        contentView.setVisibility(View.GONE);
    }

    @Override
    public final void release() {
        // A null token removes every pending callback and message on this handler, including the
        // close timer and any later refresh task.
        handler.removeCallbacksAndMessages(null);
        contentView.destroyWebView();
        container.removeView(contentView);
    }
}
