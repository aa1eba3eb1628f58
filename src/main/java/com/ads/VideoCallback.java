/*
 * Implemented by StreamVideoView, which maps each report to its playback state.
 */
package com.ads;

// What the video page of a VideoWebView reports.
interface VideoCallback {
  void onVideoStarted();

  void onVideoEnded();

  void onVideoClicked();
}
