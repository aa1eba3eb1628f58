/*
 * Told once a controller has finished showing its ad.
 */
package com.ads;

public interface AdEventListener {
  void onFinished();
}
