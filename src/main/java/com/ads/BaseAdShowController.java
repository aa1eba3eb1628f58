/*
 * Shows a video ad inside a VideoAdContainer and manages its lifetime. show adds the content view,
 * wires a VastListener, posts the start runnable and fires impression tracking. finish records
 * playback times and sends lifetime events on a background thread. release clears both main-thread
 * handlers, so no pending start or timeout runs after it.
 */
package com.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import app.loader.NativeBridge;

import java.util.ArrayList;

public final class BaseAdShowController
    extends AdController2<VideoAdContainer, VideoAdInfo> {
  Context appContext;
  /**
   * Holds at most one TimeoutRunnable, because scheduleTimeout clears it before posting.
   */
  Handler timeoutHandler = new Handler(Looper.getMainLooper());
  Runnable startRunnable;
  Handler postHandler = new Handler(Looper.getMainLooper());

  public BaseAdShowController(AdContext context, VideoAdContainer container,
      VideoAdInfo adFormatData,
      AdEventListener eventListener) {
    super(context, container, adFormatData, eventListener);
    this.appContext = container.getContext().getApplicationContext();
    this.startRunnable = new ShowRunnable(this);
  }

  void scheduleTimeout(long delay) {
    // Fullscreen ads get no timeout; for others, a new call replaces any pending one.
    if (!this.adInfo.isNeedFullscreen()) {
      this.timeoutHandler.removeCallbacksAndMessages(null);
      this.timeoutHandler.postDelayed(new TimeoutRunnable(this), delay);
    }
  }

  // Records playback times, releases the ad and reports its lifetime events.
  void finish(boolean notifyListener) {
    // Duration and remaining time are read before release, which cleans up the content view.
    this.adInfo.addLifeTimeEvent(NativeBridge.decode(""),
        this.contentView.getVideoDuration());
    this.adInfo.addLifeTimeEvent(NativeBridge.decode(""),
        this.contentView.getRemainVideoTime());
    release();
    // In test mode no tracking request is sent, though the events are still recorded.
    if (!AirPush.isTestModeEnabled()) {
      new Thread(new TrackingTask(this.contentView.adTracker, this.adInfo.getLifetimeEvents())).start();
    }
    if (notifyListener) {
      this.eventListener.onFinished();
    }
  }

  @Override public final boolean show() {
    this.container.showAdChoiceButton(2);
    if (this.adInfo.isNeedFullscreen()) {
      this.contentView.layoutMode = ViewGroup.LayoutParams.MATCH_PARENT;
    }
    this.container.addView(this.contentView);
    VastListener vastListener = new VastListener(this);
    if (this.contentView instanceof StreamVideoView) {
      ((StreamVideoView) this.contentView).setVastEventsListener(vastListener);
    }
    if (this.contentView instanceof FullScreenVideoView) {
      ((FullScreenVideoView) this.contentView).setVastEventsListener(vastListener);
    }
    // Posted rather than run directly, so it runs on a later main-loop pass after the view has
    // been added.
    postHandler.post(this.startRunnable);
    adInfo.addLifeTimeEvent(NativeBridge.decode(""), 1);

    EventTracker tracker = EventTracker.getInstance();
    // Each impression URL becomes one TrackingEvent, and all of them go to the shared tracker in a
    // single call.
    String[] trackingUrls = adInfo.getEvents().impressionUrls.toArray(new String[0]);

    ArrayList<TrackingEvent> list = new ArrayList<>();
    for (String url : trackingUrls) {
      list.add(TrackingEvent.fromUrl(url));
    }
    tracker.track(list.toArray(new TrackingEvent[0]));
    return true;
  }

  @Override public final boolean isReady() {
    boolean ready = false;
    if (this.adInfo.isNeedFullscreen()) {
      ready = true;
    } else {
      // A non-fullscreen ad is ready only while AdUtils.isAdVisible reports its container as
      // visible.
      ready = AdUtils.isAdVisible(this.container);
    }

    return ready;
  }

  @Override public final void release() {
    this.timeoutHandler.removeCallbacksAndMessages(null);
    this.postHandler.removeCallbacksAndMessages(null);
    this.contentView.cleanup();
    this.container.destroy();
  }
}
