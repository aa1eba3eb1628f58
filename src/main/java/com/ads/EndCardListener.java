/*
 * Implementers must supply the three playback methods. The page methods default to doing nothing,
 * so callers may invoke them on any implementation.
 */
package com.ads;

// Playback reports (pause, end, resume) and the reports of the companion page (AdWebViewClient2).
interface EndCardListener {
  void onPause();

  void onVideoEnd(PlayerEvent event);

  void onResume();

  // PlaybackEndListener, the only implementation, leaves the page reports unhandled.
  default void onClick(PlayerEvent event) {
  }

  default void onPageLoaded() {
  }

  default void onPageError() {
  }
}
