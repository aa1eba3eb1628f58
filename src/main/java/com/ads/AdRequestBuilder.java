/*
 * Supplies the request used by SecondaryAdView: it picks an endpoint URL based on whether AirPush
 * test mode is on, and adds two parameters, one of which carries the owning view's variant as
 * text.
 */
package com.ads;

import android.content.Context;
import android.support.annotation.NonNull;

import app.loader.NativeBridge;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

final class AdRequestBuilder extends AdRequest3 {

  final SecondaryAdView owner;

  AdRequestBuilder(SecondaryAdView owner, Context context, String apiKey, String appId) {
    super(context, apiKey, appId);
    this.owner = owner;
  }

  @Override
  @NonNull public final URL getUrl() throws MalformedURLException {
    // Test mode is read on every call, so turning it on or off changes the URL of the next
    // request.
    if (AirPush.isTestModeEnabled()) {
      return new URL(
              NativeBridge.decode(""));
    } else {
      return new URL(
              NativeBridge.decode(""));
    }
  }

  @Override
  protected final void addParams(HashMap<String, String> params) {
    params.put(
            NativeBridge.decode(""), NativeBridge.decode(""));
    params.put(NativeBridge.decode(""), owner.variant + "");
  }
}
