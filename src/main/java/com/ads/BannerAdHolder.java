/*
 * Shows an image or text banner and ends it on a timer on the main thread. show adds the view,
 * sends impressions, adds the close button if asked and starts the timer. A click or the timer's
 * end goes through the handler; a close goes straight to the event listener. release cancels the
 * timer and removes the view.
 */
package com.ads;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

// Controller of an image or text banner: impression on show, a click opens the ad's URL and sends the
// click events, the close event, and the ad's end after its refresh time (or its click refresh time
// after a click).
public class BannerAdHolder<V extends View> extends AdController2<V, BannerAdItem>
        implements AdCloseCallback, Runnable, View.OnClickListener {

    /**
     * Its own handler, so removeCallbacksAndMessages(null) cancels only this banner's timers.
     */
    final Handler handler = new Handler(Looper.getMainLooper());

    public BannerAdHolder(AdContext adContext, V view, BannerAdItem item, AdEventListener eventListener) {
        super(adContext, view, item, eventListener);
    }

    @Override
    public final boolean show() {
        container.addView(contentView);
        contentView.setOnClickListener(this);
        EventTracker.getInstance().sendEvent(adInfo.getApImpressionEvent());
        EventTracker.getInstance().trackEvents(adInfo.getTpImpressionEvents());
        if (adInfo.isNeedAddCloseButton()) {
            container.addCloseButton(1, this);
        }
        // The refresh time is in seconds: 30 posts this after 30000 ms, and 0 ends the banner on
        // the next message loop pass.
        handler.postDelayed(this, adInfo.getRefreshTime() * 1000L);
        return true;
    }

    @Override
    public final void onClick(View view) {
        ClickHandler.handleClick(view.getContext(), new IntentEvent(adInfo.getUrl()));
        EventTracker.getInstance().sendEvent(adInfo.getApClickEvent());
        EventTracker.getInstance().trackEvents(adInfo.getTpClickEvents());
        // The pending refresh is cancelled before the click refresh time is set, so only one end
        // is ever queued.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(this, adInfo.getClickRefreshTime() * 1000L);
    }

    @Override
    public final void onClose() {
        // Cancels the timer first so that a later timeout cannot report a second finish.
        handler.removeCallbacksAndMessages(null);
        EventTracker.getInstance().sendEvent(adInfo.getApCloseEvent());
        eventListener.onFinished();
    }

    // The refresh (or click refresh) time is over.
    @Override
    public final void run() {
        eventListener.onFinished();
    }

    @Override
    public final void release() {
        // Cancels timers before removing the view, so a queued run cannot finish an ad that has
        // already been taken down.
        handler.removeCallbacksAndMessages(null);
        container.removeView(contentView);
    }
}
