/*
 * The handler posts this object as the ad's refresh timer, and run reports the ad finished.
 * onEvent and onClose clear all pending runs before acting, and release clears them too, so a
 * released holder never reports again.
 */
package com.ads;

import android.os.Handler;
import android.os.Looper;

// Controller of an express (MRAID) banner: loads the BannerView's content; the ad ends after its
// refresh time, after its click refresh time once the creative opened a URL, or when it is closed.
public final class ExpressAdHolder extends AdController2<BannerView, WebAdConfig>
        implements MraidListener, AdCloseCallback, Runnable {

    final Handler handler = new Handler(Looper.getMainLooper());

    public ExpressAdHolder(AdContext adContext, BannerView view, WebAdConfig config, AdEventListener eventListener) {
        super(adContext, view, config, eventListener);
    }

    @Override
    public final boolean show() {
        contentView.setListener(this);
        contentView.loadContent(false);
        container.addView(contentView);
        if (adInfo.isAddClose()) {
            // Corner 1 puts the close button at the top-right.
            container.addCloseButton(1, this);
        }
        // Seconds become milliseconds, so a refresh time of 30 ends the ad 30000 ms after show.
        // Multiplying by 1000L computes in long, so large values do not overflow int.
        handler.postDelayed(this, adInfo.getRefreshTime() * 1000L);
        return true;
    }

    @Override
    public final void onEvent(PlayerEvent event) {
        ClickHandler.handleClick(container.getContext(), event);
        // A click restarts the countdown. With a click refresh time of 10, the ad ends 10 s after
        // the latest click, however much refresh time was left.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(this, adInfo.getClickRefreshTime() * 1000L);
    }

    @Override
    public final void onClose() {
        // Clearing first keeps a pending run from reporting finished a second time.
        handler.removeCallbacksAndMessages(null);
        eventListener.onFinished();
    }

    // The refresh (or click refresh) time is over.
    @Override
    public final void run() {
        eventListener.onFinished();
    }

    @Override
    public final void release() {
        handler.removeCallbacksAndMessages(null);
        contentView.destroyWebView();
        container.removeView(contentView);
    }
}
