/*
 * Builds interstitial ads and accepts only NativeAdBanner results. It reports type id 7 and lists
 * NativeAdBanner as its only supported class. For such a result it creates a NativeAdView and an
 * InterstitialPresenter. Requests are built as a ConfigRequest using the static API key and app
 * id. Both create methods reject any other ad type id by throwing AdException.
 */
package com.ads;

import android.content.Context;
import android.view.View;

import app.loader.NativeBridge;

public final class InterstitialAdFactory extends AdViewBase {
    public static int adType = 7;

    public InterstitialAdFactory(Context context) {
        super(context);
    }

    @Override
    protected final int getTypeId() {
        return adType;
    }

    @Override
    protected final View createAdView(Context context, AdInfo adResponse) throws AdException {
        if (adResponse.getAdTypeId() != NativeAdBanner.TYPE_ID) {
            throw new AdException(NativeBridge.mnuzE(""));
        } else {
            return new NativeAdView(context);
        }
    }

    @Override
    protected final AdController2 createController(AdContext context, View adView, AdInfo adResponse, AdEventListener eventListener) throws AdException {
        if (adResponse.getAdTypeId() != NativeAdBanner.TYPE_ID) {
            throw new AdException(new StringBuilder(NativeBridge.mnuzE("")).append(adResponse.getAdTypeId()).toString());
        } else {
            // The casts rely on the type-id check above and on adView having been built by
            // createAdView.
            return new InterstitialPresenter(context, (NativeAdView) adView, (NativeAdBanner) adResponse, eventListener);
        }
    }

    @Override
    protected final AdRequest3 createRequest() {
        return new ConfigRequest(this, this.context, AirPush.getApiKey(), AirPush.getAppId());
    }

    @Override
    protected final Class<? extends AdInfo>[] getSupportedAdClasses() {
        return new Class[]{NativeAdBanner.class};
    }
}
