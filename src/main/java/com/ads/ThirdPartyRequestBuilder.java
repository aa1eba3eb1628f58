/*
 * Builds ad requests for a ThirdAdView. It picks the test or live URL from AirPush's test-mode
 * flag and adds a fixed parameter. It adds the view's height and width only when they exceed 299
 * by 49. The context and credentials go to the superclass.
 */
package com.ads;

import android.content.Context;
import android.support.annotation.NonNull;

import app.loader.NativeBridge;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

final class ThirdPartyRequestBuilder extends AdRequest3 {

   final ThirdAdView adView;

   ThirdPartyRequestBuilder(ThirdAdView adView, Context context, String apiKey, String appId) {
      super(context, apiKey, appId);
      this.adView = adView;
   }

   @NonNull
   @Override
   public final URL getUrl() throws MalformedURLException {
      URL url;
      if (AirPush.isTestModeEnabled()) {
         url = new URL(NativeBridge.getString(""));
      } else {
         url = new URL(NativeBridge.getString(""));
      }
      return url;
   }

   @Override
   protected final void addParams(HashMap<String, String> map) {
      map.put(NativeBridge.getString(""), NativeBridge.getString(""));

      // This is the same threshold as ApBanner.load, so 320x50 sends both sizes and anything
      // smaller sends none.
      if ((adView.width > 299 && adView.height > 49)) {
         map.put(NativeBridge.getString(""), adView.height + "");
         map.put(NativeBridge.getString(""), adView.width + "");
      }
   }
}
