package com.ads;

import android.content.Context;
import android.support.annotation.NonNull;

import app.loader.NativeBridge;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

final class ConfigRequest extends AdRequest3 {


    ConfigRequest(InterstitialAdFactory interstitialadsservice, Context context, String firstValue, String secondValue) {
        super(context, firstValue, secondValue);
        owner = interstitialadsservice;
    }

    @Override
    @NonNull
    public final URL getUrl()
            throws MalformedURLException {
        return new URL(NativeBridge.decode(""));
    }

    @Override
    protected final void addParams(HashMap<String, String> hashmap) {
        hashmap.put(NativeBridge.decode(""), NativeBridge.decode(""));
        hashmap.put(NativeBridge.decode(""), NativeBridge.decode(""));
    }

    final InterstitialAdFactory owner;
}
