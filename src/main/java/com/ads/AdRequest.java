/*
 * Builds the ad request for an AdViewFactory on top of AdRequest3, choosing the endpoint by test
 * mode and adding two fixed key-value pairs to the request parameters.
 */
package com.ads;

import android.content.Context;
import android.support.annotation.NonNull;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import static app.loader.NativeBridge.decode;

final class AdRequest extends AdRequest3 {
    final AdViewFactory owner;

    AdRequest(AdViewFactory owner, Context context, String apiKey, String appId) {
        super(context, apiKey, appId);
        this.owner = owner;
    }

    @Override
    @NonNull
    public final URL getUrl() throws MalformedURLException {
        // The AirPush test-mode flag selects between two separately decoded endpoint addresses. A
        // malformed result reaches the caller as MalformedURLException.
        return AirPush.isTestModeEnabled() ? new URL(decode("")) : new URL(decode(""));
    }

    @Override
    protected final void addParams(HashMap<String, String> map) {
        map.put(decode(""), decode(""));
        map.put(decode(""), decode(""));
    }
}
