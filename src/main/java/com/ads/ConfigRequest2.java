/*
 * Configuration request for MixedAdView that reuses AdRequest3 with the given key and app id but
 * supplies its own fixed endpoint URL and two fixed parameters.
 */
package com.ads;

import android.content.Context;
import android.support.annotation.NonNull;

import app.loader.NativeBridge;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

final class ConfigRequest2 extends AdRequest3 {
  final MixedAdView owner;

  ConfigRequest2(MixedAdView owner, Context context, String apiKey, String appId) {
    super(context, apiKey, appId);
    this.owner = owner;
  }

  @NonNull @Override public URL getUrl() throws MalformedURLException {
    return new URL(NativeBridge.decode(""));
  }

  @Override protected void addParams(HashMap<String, String> params) {
    params.put(NativeBridge.decode(""), NativeBridge.decode(""));
    params.put(NativeBridge.decode(""), NativeBridge.decode(""));
  }
}
