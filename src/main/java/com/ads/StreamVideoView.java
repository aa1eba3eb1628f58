/*
 * Drives a video that plays inside a VideoWebView page, using the container's playback hooks. The
 * web view stays invisible until startPlayback, and pausing or resuming maps onto the WebView's
 * own onPause and onResume. The page's reports come back through VideoCallback and go to the
 * container's start, end and click handling.
 */
package com.ads;

import android.content.Context;

// Plays the ad's video inside a VideoWebView page, which reports playback through VideoCallback.
public final class StreamVideoView extends VideoAdContainer implements VideoCallback {
  final VideoWebView webView;

  public StreamVideoView(Context context, VideoAdInfo ad) {
    super(context, ad);
    webView = new VideoWebView(context, ad, this);
    // It is hidden until startPlayback, so the page does not show before the container is laid out
    // and started.
    webView.setVisibility(INVISIBLE);
    addContent(webView);
  }

  @Override void startPlayback() {
    webView.setVisibility(VISIBLE);
    webView.onResume();
  }

  @Override void pausePlayback() {
    webView.onPause();
  }

  @Override void resumePlayback() {
    webView.onResume();
  }

  @Override void stopPlayback() {
    webView.stopLoading();
    // After destroy the web view cannot be used again, so stopPlayback must be the last playback
    // call.
    webView.destroy();
  }

  @Override long getVideoDuration() {
    return ad.getDuration();
  }

  // The page reports no position: the whole duration remains until the video ends.
  @Override long getRemainVideoTime() {
    return ended ? 0 : ad.getDuration();
  }

  @Override public void onVideoStarted() {
    startListener.onFirstFrame();
  }

  @Override public void onVideoEnded() {
    // The page sends no end code, so 0 is passed on as the PlayerEvent code.
    onPlaybackEnd(0);
  }

  @Override public void onVideoClicked() {
    onVideoClick();
  }
}
