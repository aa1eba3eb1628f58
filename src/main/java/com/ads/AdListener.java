/*
 * Reports how a shown ad ended, or an error while showing it.
 */
package com.ads;

// onLoaded: the ad has run its course; onClosed: its container was destroyed before that.
public interface AdListener {
  void onLoaded();

  void onError(Exception e);

  void onClosed();
}
