/*
 * Shows a banner anchored to the bottom of a host activity. load may run once per instance: it
 * creates a SecondaryAdView and gives it a load callback. showCreative later wraps the banner view
 * in a full-width container added to the activity's content and asks the secondary view to show
 * the creative. The listener receives open, close and failure events, and destroy reports a close
 * only after a load and while the creative is shown.
 */
package com.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

import app.loader.NativeBridge;

import java.util.concurrent.atomic.AtomicBoolean;

public class Ap360Banner {

   IAirPushAdListener listener;
   /**
    * Set by the first load and never cleared, so one instance can load only once.
    */
   private AtomicBoolean loaded = new AtomicBoolean(false);
   /**
    * Null until load runs; destroy reads it only after loaded is true.
    */
   SecondaryAdView secondaryAdView;

   Activity activity;

   BannerViewBase adView;
   RelativeLayout container;
   private int adType;

   public Ap360Banner(Activity activity, int adType) {
      this.activity = activity;
      this.adType = adType;

      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
         RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      adView = new BannerViewBase(activity);
      adView.setLayoutParams(layoutParams);

      container = new RelativeLayout(activity);

   }

   // Attaches the banner at the bottom of the activity and shows the loaded creative.
   static void showCreative(Ap360Banner banner, AdInfo creative) {
      RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
         RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
      containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
      RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
         RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
      adParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
      // Removing the view first means it has no parent before it is re-added; removeView does
      // nothing if the view is not yet a child.
      banner.container.removeView(banner.adView);
      banner.container.addView(banner.adView, adParams);
      banner.activity.addContentView(banner.container, containerParams);
      banner.secondaryAdView.show(banner.adView, creative, new BannerShowCallback(banner));
      if (banner.listener != null) {
         banner.listener.onOpened();
      }
   }

   public void destroy() {
      // destroy only notifies the listener; it does not detach the container from the activity.
      if (loaded.get() && secondaryAdView.isShown()) {
         if (listener != null) {
            listener.onClosed();
         }
      }
   }


   public void load() {
      // A second load reports failure through the listener instead of loading again.
      if (!loaded.compareAndSet(false, true)) {
         if (listener != null) {
            listener.onFailed(NativeBridge.getString(""));
         }
         return;
      }

      secondaryAdView = new SecondaryAdView(activity, adType);
      secondaryAdView.load(new BannerLoadCallback(this));
   }

   public void setEventsListener(IAirPushAdListener l) {
      listener = l;
   }

}
