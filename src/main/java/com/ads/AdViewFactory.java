/*
 * Builds, for each ad type id, both the View that shows an ad and the controller that drives it.
 * createAdView and createController branch on the same getAdTypeId() values. For a given type, the
 * controller casts the root view to the class that createAdView produced for that type.
 * getSupportedAdClasses lists the AdInfo classes handled by both methods. createRequest builds the
 * AdRequest from static API key and app id getters.
 */
package com.ads;

import android.content.Context;
import android.view.View;

import app.loader.NativeBridge;

public final class AdViewFactory extends AdViewBase {
  /**
   * Returned by getTypeId. Because it is public static, a change here affects every instance at
   * once.
   */
  public static int layoutType = 2;

  public AdViewFactory(Context context) {
    super(context);
    // The inherited fixedSize flag is cleared for every view built by this class.
    this.fixedSize = false;
  }

  @Override protected final int getTypeId() {
    return layoutType;
  }

  @Override
  protected final View createAdView(Context context, AdInfo adInfo) throws AdException {
    // The video params decide the view: type 0 gives FullScreenVideoView, and any other value
    // gives StreamVideoView.
    if (adInfo.getAdTypeId() == VideoAdInfo.TYPE_ID) {
      if (((VideoAdInfo) adInfo).getVideoParams().type == 0)
        return new FullScreenVideoView(context, (VideoAdInfo) adInfo);
      else
        return new StreamVideoView(context, (VideoAdInfo) adInfo);
    } else if (adInfo.getAdTypeId() == NativeAdBanner.TYPE_ID) {
      return new NativeAdView(context);
    } else if (adInfo.getAdTypeId() == InterstitialAdItem.TYPE_ID) {
      return new InterstitialAdView(context, (InterstitialAdItem) adInfo);
    } else if (adInfo.getAdTypeId() == WebAdConfig.TYPE_ID) {
      return new BannerView(context, (WebAdConfig) adInfo);
    } else if (adInfo.getAdTypeId() == BannerAdItem.TYPE_ID) {
      ((BannerAdItem) adInfo).setNeedAddCloseButton(true);
      return new BannerAdView(context, (BannerAdItem) adInfo);
    } else if (adInfo.getAdTypeId() == BannerAdInfo.TYPE_ID) {
      ((BannerAdInfo) adInfo).setNeedAddCloseButton(true);
      return new BannerAdView2(context, (BannerAdInfo) adInfo);
    } else if (adInfo.getAdTypeId() == WebAdConfig.TYPE_ID) {
      return new BannerView(context, (WebAdConfig) adInfo);
    } else if (adInfo.getAdTypeId() == FeedAdItem.TYPE_ID) {
      ((FeedAdItem) adInfo).setNeedAddCloseButton(true);
      return new WebAdView(context, (FeedAdItem) adInfo);
    } else if (adInfo.getAdTypeId() == VideoAdInfo.TYPE_ID) {
      if (((VideoAdInfo) adInfo).getVideoParams().type == 0)
        return new FullScreenVideoView(context, (VideoAdInfo) adInfo);
      else
        return new StreamVideoView(context, (VideoAdInfo) adInfo);
    } else {
      // Any type id with no branch fails with an AdException that carries a decoded message.
      throw new AdException(NativeBridge.decode(""));
    }
  }

  /**
   * Each branch casts rootView to the view class that createAdView returned for the same type id.
   * The two branch chains must therefore stay in step, or a ClassCastException is thrown.
   */
  @Override protected final AdController2 createController(AdContext adContext, View rootView,
      AdInfo adInfo, AdEventListener adEventListener) throws AdException {
    // Video ads get BaseAdShowController whichever video view was built, so both the full-screen
    // and the streaming view must pass the VideoAdContainer cast.
    if (adInfo.getAdTypeId() == VideoAdInfo.TYPE_ID)
      return new BaseAdShowController(adContext, (VideoAdContainer) rootView, (VideoAdInfo) adInfo,
          adEventListener);
    else if (adInfo.getAdTypeId() == NativeAdBanner.TYPE_ID)
      return new InterstitialPresenter(adContext, (NativeAdView) rootView,
          (NativeAdBanner) adInfo, adEventListener);
    else if (adInfo.getAdTypeId() == InterstitialAdItem.TYPE_ID)
      return new InterstitialAdHolder(adContext, (InterstitialAdView) rootView,
          (InterstitialAdItem) adInfo, adEventListener);
    else if (adInfo.getAdTypeId() == WebAdConfig.TYPE_ID)
      return new ExpressAdController(adContext, (BannerView) rootView,
          (WebAdConfig) adInfo, adEventListener);
    else if (adInfo.getAdTypeId() == VideoAdInfo.TYPE_ID)
      return new BaseAdShowController(adContext, (VideoAdContainer) rootView,
          (VideoAdInfo) adInfo, adEventListener);
    else if (adInfo.getAdTypeId() == FeedAdItem.TYPE_ID)
      return new WebAdController(adContext, (WebAdView) rootView,
          (FeedAdItem) adInfo, adEventListener);
    else if (adInfo.getAdTypeId() == BannerAdItem.TYPE_ID)
      return new BannerAdHolder(adContext, (BannerAdView) rootView,
          (BannerAdItem) adInfo, adEventListener);
    else if (adInfo.getAdTypeId() == BannerAdInfo.TYPE_ID)
      return new BannerAdPresenter(adContext, (BannerAdView2) rootView,
          (BannerAdInfo) adInfo, adEventListener);
    else if (adInfo.getAdTypeId() == WebAdConfig.TYPE_ID)
      return new ExpressAdHolder(adContext, (BannerView) rootView,
          (WebAdConfig) adInfo, adEventListener);
    else
      throw new AdException(NativeBridge.decode("") + adInfo.getAdTypeId());
  }

  /**
   * The request carries this view, its context, and the API key and app id read from AirPush's
   * static getters.
   */
  @Override protected final AdRequest3 createRequest() {
    return new AdRequest(this, context, AirPush.getApiKey(), AirPush.getAppId());
  }

  /**
   * Every class listed here has a branch in both createAdView and createController.
   */
  @Override protected final Class[] getSupportedAdClasses() {
    return new Class[] { VideoAdInfo.class, InterstitialAdItem.class, NativeAdBanner.class,
        WebAdConfig.class, BannerAdItem.class, VideoAdInfo.class, BannerAdInfo.class,
        FeedAdItem.class, WebAdConfig.class };
  }
}
