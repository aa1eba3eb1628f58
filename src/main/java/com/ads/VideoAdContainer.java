/*
 * Abstract base of a video ad view, whose subclasses supply the actual player through the playback
 * and duration hooks. addContent lays out the video, the optional companion bar and the expand
 * button, and play sizes the view and starts playback. Window visibility changes pause and resume
 * the video, but only between play and the end. onPlaybackEnd marks the video as ended, adds the
 * end card when there is one and reports the end. cleanup stops playback, destroys the web views
 * and empties the container.
 */
package com.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

// Plays a video ad: the video, the companion bar, the expand button and, at the end, the end card.
public abstract class VideoAdContainer extends RelativeLayout {
  final VideoAdInfo ad;
  LifetimeEventTracker adTracker;
  VastListener listener;
  /**
   * This is toggled by the expand button; while it is true applyLayout uses MATCH_PARENT instead
   * of layoutMode.
   */
  boolean expanded;
  int layoutMode = LayoutParams.WRAP_CONTENT;
  final PlaybackStartListener startListener;
  final PlaybackEndListener endListener;
  ImageButton expandButton;
  AdWebView companion;
  EndCardWebView endCard;
  /**
   * started, paused and ended keep the visibility handling in step: pausing only happens after
   * play and before the end, and each change happens once.
   */
  boolean started;
  boolean paused;
  boolean ended;

  VideoAdContainer(Context context, VideoAdInfo ad) {
    super(context);
    this.ad = ad;
    this.adTracker = new LifetimeEventTracker(this, ad);
    this.startListener = new PlaybackStartListener(this);
    this.endListener = new PlaybackEndListener(this);
    setBackgroundColor(Color.BLACK);
  }

  // Adds the video, the companion when the ad has a content bar, and the expand button.
  final void addContent(View video) {
    LayoutParams videoParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    videoParams.addRule(CENTER_IN_PARENT);
    // The video is added first and the button last, so later children draw above the video in this
    // RelativeLayout.
    addView(video, videoParams);
    if (ad.getContentBar() != null) {
      companion = new AdWebView(getContext(), ad.getAdParams(), ad.getContentBar(), endListener);
      // The companion's own layout params are changed in place, so they must already be
      // RelativeLayout params when addView uses them.
      LayoutParams barParams = (LayoutParams) companion.getLayoutParams();
      barParams.height = LayoutParams.WRAP_CONTENT;
      barParams.addRule(ALIGN_PARENT_BOTTOM);
      addView(companion);
    }
    expandButton = new ImageButton(getContext());
    expandButton.setOnClickListener(
        new BackgroundToggleListener(this, expandButton, expandButton.getBackground()));
    LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    buttonParams.addRule(ALIGN_PARENT_TOP);
    buttonParams.addRule(ALIGN_PARENT_RIGHT);
    addView(expandButton, buttonParams);
  }

  void setVastEventsListener(VastListener listener) {
    this.listener = listener;
  }

  abstract void startPlayback();

  abstract void pausePlayback();

  abstract void resumePlayback();

  abstract void stopPlayback();

  abstract long getVideoDuration();

  abstract long getRemainVideoTime();

  // Sizes the view by layoutMode (the whole container while expanded) and starts the video.
  final void play() {
    applyLayout();
    started = true;
    startPlayback();
  }

  final void applyLayout() {
    ViewGroup.LayoutParams params = getLayoutParams();
    // Both width and height take the same value: MATCH_PARENT while expanded, otherwise
    // layoutMode, which is WRAP_CONTENT unless changed.
    params.width = expanded ? LayoutParams.MATCH_PARENT : layoutMode;
    params.height = params.width;
    setLayoutParams(params);
  }

  // The video pauses while its window is hidden and goes on when it shows again.
  @Override protected void onWindowVisibilityChanged(int visibility) {
    super.onWindowVisibilityChanged(visibility);
    // Before play or after the end, visibility changes are ignored, so the player is not touched
    // when it is not running.
    if (!started || ended) {
      return;
    }
    // The paused flag makes repeated hidden or visible changes act only once, so pausePlayback and
    // resumePlayback always alternate.
    if (visibility != VISIBLE && !paused) {
      paused = true;
      pausePlayback();
      endListener.onPause();
    } else if (visibility == VISIBLE && paused) {
      paused = false;
      resumePlayback();
      endListener.onResume();
    }
  }

  // The video is over: the end card covers it when the ad has one.
  final void onPlaybackEnd(int code) {
    // ended is set first, so visibility changes after this point no longer pause or resume the
    // finished video.
    ended = true;
    if (ad.getEndCard() != null) {
      endCard = new EndCardWebView(this, ad, startListener);
      addView(endCard);
    }
    endListener.onVideoEnd(new PlayerEvent(code));
  }

  final void onVideoClick() {
    startListener.onEvent(new IntentEvent(ad.getVideoClickThrough()));
  }

  void cleanup() {
    // Playback is stopped before the views are removed; after this the container holds no
    // children.
    stopPlayback();
    if (companion != null) {
      companion.destroy();
    }
    if (endCard != null) {
      endCard.destroy();
    }
    removeAllViews();
  }
}
