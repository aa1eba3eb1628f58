/*
 * Ad view of type 5 that handles video, interstitial, native and web ads. The base class asks it
 * for its type id, supported ad classes and request, then for each ad builds a view and a
 * controller bound to that view. Both factory methods branch on the ad's type id. createController
 * casts the view to the class that createAdView chose for the same type, so the two branch lists
 * must stay in step.
 */
package com.ads;

import android.content.Context;
import android.view.View;

import app.loader.NativeBridge;

public final class MixedAdView extends AdViewBase {
  /**
   * Public and not final, so other code can change the id this view reports.
   */
  public static int typeId = 5;

  public MixedAdView(Context context) {
    super(context);
  }

  @Override
  protected final int getTypeId() {
    return typeId;
  }

  @Override
  protected final Class[] getSupportedAdClasses() {
    return new Class[] { VideoAdInfo.class, InterstitialAdItem.class, NativeAdBanner.class, WebAdConfig.class };
  }

  @Override
  protected final AdRequest3 createRequest() {
    return new ConfigRequest2(this, this.context, AirPush.getApiKey(), AirPush.getAppId());
  }

  @Override
  protected final View createAdView(Context context, AdInfo ad) throws AdException {
    if (ad.getAdTypeId() == VideoAdInfo.TYPE_ID) {
      // A video params type of 0 gets the full-screen player; any other value gets the streaming
      // view.
      if (((VideoAdInfo) ad).getVideoParams().type == 0) {
        return new FullScreenVideoView(context, (VideoAdInfo) ad);
      } else {
        return new StreamVideoView(context, (VideoAdInfo) ad);
      }
    } else if (ad.getAdTypeId() == NativeAdBanner.TYPE_ID) {
      return new NativeAdView(context);
    } else if (ad.getAdTypeId() == InterstitialAdItem.TYPE_ID) {
      return new InterstitialAdView(context, (InterstitialAdItem) ad);
    } else if (ad.getAdTypeId() == WebAdConfig.TYPE_ID) {
      return new BannerView(context, (WebAdConfig) ad);
    } else {
      throw new AdException(NativeBridge.decode(""));
    }
  }

  @Override
  protected final AdController2 createController(AdContext ctx, View view, AdInfo ad, final AdEventListener listener) throws AdException {
    if (ad.getAdTypeId() == VideoAdInfo.TYPE_ID) {
      // The cast expects whichever video view createAdView returned to be a VideoAdContainer.
      return new BaseAdShowController(ctx, (VideoAdContainer) view, (VideoAdInfo) ad, listener);
    } else if (ad.getAdTypeId() == NativeAdBanner.TYPE_ID) {
      return new InterstitialPresenter(ctx, (NativeAdView) view, (NativeAdBanner) ad, listener);
    } else if (ad.getAdTypeId() == InterstitialAdItem.TYPE_ID) {
      return new InterstitialAdHolder(ctx, (InterstitialAdView) view, (InterstitialAdItem) ad, listener);
    } else if (ad.getAdTypeId() == WebAdConfig.TYPE_ID) {
      return new ExpressAdController(ctx, (BannerView) view, (WebAdConfig) ad, listener);
    } else {
      throw new AdException(NativeBridge.decode("") + ad.getAdTypeId());
    }
  }
}
