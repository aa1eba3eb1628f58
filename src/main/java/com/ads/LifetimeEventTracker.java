/*
 * increment is a read-add-write on the ad's lifetime event map. The notify methods forward to
 * container.listener unchanged.
 */
package com.ads;

// Counts a video's playback into its ad's lifetime events and passes playback on to the container's listener.
final class LifetimeEventTracker {
  final VideoAdContainer container;
  final VideoAdInfo ad;

  LifetimeEventTracker(VideoAdContainer container, VideoAdInfo ad) {
    this.container = container;
    this.ad = ad;
  }

  void increment(String key, int count) {
    Object value = ad.getLifetimeEvents().get(key);
    // A missing or non-numeric value counts as 0. With no entry, increment("x", 2) stores 2; with
    // 3 already stored, it stores 5.
    int current = value instanceof Number ? ((Number) value).intValue() : 0;
    ad.addLifeTimeEvent(key, current + count);
  }

  void notifyPause() {
    container.listener.onPause();
  }

  void notifyResume() {
    container.listener.onResume();
  }

  void notifyVideoEnd() {
    container.listener.onVideoEnd();
  }

  void notifyEvent(PlayerEvent event) {
    container.listener.onEvent(event);
  }
}
