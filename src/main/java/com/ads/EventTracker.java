/*
 * A process-wide singleton that fires tracking URLs as fire-and-forget GET requests. getInstance
 * returns null until initialize has run, and a later initialize replaces the instance.
 */
package com.ads;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class EventTracker {
  private static EventTracker instance;

  final Context context;

  private EventTracker(Context context) {
    this.context = context;
  }

  static void initialize(Context context) {
    instance = new EventTracker(context.getApplicationContext());
  }

  static EventTracker getInstance() {
    return instance;
  }

  // Sends a GET to the url on a background thread; blank urls are skipped.
  void sendEvent(final String url) {
    if (url == null || url.trim().isEmpty()) {
      return;
    }
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
          connection.setRequestMethod("GET");
          // Reading the response code is what sends the request; the response body is never read.
          connection.getResponseCode();
          connection.disconnect();
        } catch (IOException e) {
          // tracking is best effort
        }
      }
    }).start();
  }

  /**
   * A null array is ignored, and sendEvent skips any null or blank entry.
   */
  void trackEvents(String[] urls) {
    if (urls == null) {
      return;
    }
    for (String url : urls) {
      sendEvent(url);
    }
  }

  /**
   * Each TrackingEvent's url goes through sendEvent, so blank URLs are skipped here too.
   */
  void track(TrackingEvent[] events) {
    for (TrackingEvent event : events) {
      sendEvent(event.url);
    }
  }
}
