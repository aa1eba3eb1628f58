/*
 * Base of the controllers that show one decoded ad in a container and report its end to an
 * AdEventListener. The container is read from the context once, in the constructor.
 */
package com.ads;

import android.view.View;

public abstract class AdController2<V extends View, A extends AdInfo> {
  AdContext adContext;
  V contentView;
  A adInfo;
  BannerViewBase container;
  AdEventListener eventListener;

  public AdController2(AdContext adContext, V contentView, A adInfo, AdEventListener eventListener) {
    this.adContext = adContext;
    this.contentView = contentView;
    this.adInfo = adInfo;
    // Cached here so subclasses use the same container for show and release.
    this.container = adContext.getContainer();
    this.eventListener = eventListener;
  }

  public abstract boolean show();

  public abstract void release();

  public boolean isReady() {
    return true;
  }

  public boolean isCloseable() {
    return false;
  }
}
