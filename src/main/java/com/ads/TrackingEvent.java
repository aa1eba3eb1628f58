/*
 * Wraps one tracking URL; instances are made only through fromUrl.
 */
package com.ads;

final class TrackingEvent {
  final String url;

  private TrackingEvent(String url) {
    this.url = url;
  }

  static TrackingEvent fromUrl(String url) {
    return new TrackingEvent(url);
  }
}
