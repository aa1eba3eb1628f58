/*
 * Callback for the video's first frame and for player events such as clicks.
 */
package com.ads;

// Reports of the video and its end card: the first frame shown, and player events (clicks).
interface AdCallback {
  void onFirstFrame();

  void onEvent(PlayerEvent event);
}
