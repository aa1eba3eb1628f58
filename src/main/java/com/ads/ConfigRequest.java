/*
 * A request built on AdRequest3 whose endpoint and extra parameters are fixed decoded constants;
 * the interstitial factory passed in is kept as owner.
 */
package com.ads;

import android.content.Context;
import android.support.annotation.NonNull;

import app.loader.NativeBridge;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

final class ConfigRequest extends AdRequest3 {


    ConfigRequest(InterstitialAdFactory owner, Context context, String apiKey, String appId) {
        super(context, apiKey, appId);
        this.owner = owner;
    }

    @Override
    @NonNull
    public final URL getUrl()
            throws MalformedURLException {
        // Throws MalformedURLException if the decoded text is not a valid URL.
        return new URL(NativeBridge.decode(""));
    }

    @Override
    protected final void addParams(HashMap<String, String> params) {
        // Adds two fixed key/value pairs to the map handed in, replacing any entries already
        // stored under the same keys.
        params.put(NativeBridge.decode(""), NativeBridge.decode(""));
        params.put(NativeBridge.decode(""), NativeBridge.decode(""));
    }

    final InterstitialAdFactory owner;
}
