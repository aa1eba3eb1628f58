/*
 * Supplies the view container that an ad controller draws into.
 */
package com.ads;

public interface AdContext {
  BannerViewBase getContainer();
}
