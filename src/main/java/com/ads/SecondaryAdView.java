/*
 * Ad view of type 1 for banner, video and web ads, whose requests are built by AdRequestBuilder
 * using this view's variant. The base class asks it for the type id, supported classes and
 * request, then builds a view for each ad and a controller for that view. The controller casts the
 * view back to the class chosen for the same type id, so both branch lists must agree.
 */
package com.ads;

import android.content.Context;
import android.view.View;

import app.loader.NativeBridge;

public final class SecondaryAdView extends AdViewBase {
  public static int typeId = 1;

  /**
   * Package-private so AdRequestBuilder can read it and send it as a request parameter; it is set
   * once by the constructor.
   */
  int variant = 0;

  public SecondaryAdView(Context context, int variant) {
    super(context);
    this.variant = variant;
  }

  @Override
  protected final int getTypeId() {
    return typeId;
  }

  @Override
  protected final Class<? extends AdInfo>[] getSupportedAdClasses() {
    return new Class[] {BannerAdItem.class, VideoAdInfo.class, BannerAdInfo.class, FeedAdItem.class, WebAdConfig.class};
  }

  @Override
  protected final AdRequest3 createRequest() {
    return new AdRequestBuilder(this, this.context, AirPush.getApiKey(), AirPush.getAppId());
  }

  @Override
  protected final View createAdView(Context context, AdInfo ad) throws AdException {
    if (ad.getAdTypeId() == BannerAdItem.TYPE_ID) {
      return new BannerAdView(context, (BannerAdItem) ad);
    } else if (ad.getAdTypeId() == BannerAdInfo.TYPE_ID) {
      return new BannerAdView2(context, (BannerAdInfo) ad);
    } else if (ad.getAdTypeId() == WebAdConfig.TYPE_ID) {
      return new BannerView(context, (WebAdConfig) ad);
    } else if (ad.getAdTypeId() == FeedAdItem.TYPE_ID) {
      return new WebAdView(context, (FeedAdItem) ad);
    } else if (ad.getAdTypeId() != VideoAdInfo.TYPE_ID) {
      throw new AdException(NativeBridge.decode(""));
    } else if (((VideoAdInfo) ad).getVideoParams().type == 0) {
      return new FullScreenVideoView(context, (VideoAdInfo) ad);
    } else {
      return new StreamVideoView(context, (VideoAdInfo) ad);
    }
  }

  @Override
  protected final AdController2 createController(AdContext ctx, View view, AdInfo ad, final AdEventListener listener) throws AdException {
    // It starts as null, but every branch either assigns it or throws, so it is never returned as
    // null.
    AdController2 controller = null;
    if (ad.getAdTypeId() == VideoAdInfo.TYPE_ID) {
      controller = new BaseAdShowController(ctx, (VideoAdContainer) view, (VideoAdInfo) ad, listener);
    } else if (ad.getAdTypeId() == FeedAdItem.TYPE_ID) {
      controller = new WebAdController(ctx, (WebAdView) view, (FeedAdItem) ad, listener);
    } else if (ad.getAdTypeId() == BannerAdItem.TYPE_ID) {
      controller = new BannerAdHolder(ctx, (BannerAdView) view, (BannerAdItem) ad, listener);
    } else if (ad.getAdTypeId() == BannerAdInfo.TYPE_ID) {
      controller = new BannerAdPresenter(ctx, (BannerAdView2) view, (BannerAdInfo) ad, listener);
    } else if (ad.getAdTypeId() == WebAdConfig.TYPE_ID) {
      controller = new ExpressAdHolder(ctx, (BannerView) view, (WebAdConfig) ad, listener);
    } else {
      throw new AdException(NativeBridge.decode("") + ad.getAdTypeId());
    }

    return controller;
  }

}
