/*
 * Base of the server requests: the subclass supplies the URL and its own parameters, and this
 * class adds the credentials. AdCache keys and AdNetwork form bodies are both built from
 * getParams.
 */
package com.ads;

import android.content.Context;

import app.loader.NativeBridge;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public abstract class AdRequest3 {
    protected final Context context;
    private final String apiKey;
    private final String appId;

    public AdRequest3(Context context, String apiKey, String appId) {
        this.context = context;
        this.apiKey = apiKey;
        this.appId = appId;
    }

    public abstract URL getUrl() throws MalformedURLException;

    protected abstract void addParams(HashMap<String, String> params);

    // The api key, the app id and the request's own parameters.
    public HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put(NativeBridge.decode(""), apiKey);
        params.put(NativeBridge.decode(""), appId);
        // Runs after the two fixed entries, so a subclass that uses one of their keys overwrites
        // it.
        addParams(params);
        return params;
    }
}
