/*
 * Serves ad payloads for a request, checking the cache first. loadData asks the AdCache, falls
 * back to AdNetwork when the cache has nothing, and writes a 200 response body back to the cache
 * before returning it. A SQLException from the cache is printed and then treated as a miss, or as
 * a skipped write, so the network load still goes ahead.
 */
package com.ads;

import android.database.SQLException;

import app.loader.NativeBridge;

import java.io.IOException;
import java.net.HttpURLConnection;

public final class AdDataSource {
  private AdCache cache;
  private AdNetwork network;

  public AdDataSource(AdNetwork network, AdCache cache) {
    this.cache = cache;
    this.network = network;
  }

  public final byte[] loadData(AdRequest3 request) throws AdException, IOException {
    byte[] data = null;
    try {
      data = cache.load(request);
    } catch (SQLException e) {
      e.printStackTrace();
    }
    // A null here means either a real cache miss or a caught SQLException, and both lead to the
    // network fetch.
    if (data == null) {
      new StringBuilder(NativeBridge.decode("")).append(request.getUrl());
      ServerResponse response = network.execute(request);
      switch (response.statusCode) {
        case HttpURLConnection.HTTP_OK:
          try {
            cache.store(request, response.body);
          } catch (SQLException e) {
            e.printStackTrace();
          }
          data = response.body;
          break;
        // Any status other than 200 throws AdException, and nothing is cached for that request.
        default:
          throw new AdException();
      }
    }
    return data;
  }

  public final boolean isStored(AdRequest3 request) {
    boolean result = false;
    try {
      // A failing lookup reports false, the same as an absent entry.
      result = cache.exists(request);
    } catch (SQLException e) {
      e.printStackTrace();
    }
    return result;
  }
}
