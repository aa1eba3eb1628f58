/*
 * Gives an activity its own ad container, built once from that activity and returned by every
 * getContainer call.
 */
package com.ads;

import android.app.Activity;

final class ActivityAdContext implements AdContext {
  private final BannerViewBase container;

  ActivityAdContext(Activity activity) {
    this.container = new BannerViewBase(activity);
  }

  @Override
  public final BannerViewBase getContainer() {
    return container;
  }
}
