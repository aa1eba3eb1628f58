/*
 * Banner view that loads and shows its own creative through a ThirdAdView. Every constructor ends
 * in setup, which keeps the application context and centers the view in a RelativeLayout parent.
 * setSize must be called before load to matter. load, allowed once per instance, passes the size
 * on only when it is more than 299 by 49. showCreative then shows the creative inside this view
 * and notifies the listener.
 */
package com.ads;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.loader.NativeBridge;

import java.util.concurrent.atomic.AtomicBoolean;

public class ApBanner extends BannerViewBase {

   IAirPushAdListener listener;

   ThirdAdView thirdAdView;
   private AtomicBoolean loaded = new AtomicBoolean(false);
   private Context context;

   /**
    * Both sizes default to 0, so without setSize load uses the default ThirdAdView constructor.
    */
   private int height;
   private int width;

   public ApBanner(@NonNull Context context) {
      super(context);
      setup();
   }

   public ApBanner(@NonNull Context context,
      @Nullable AttributeSet attrs)
   {
      super(context, attrs);
      setup();
   }

   public ApBanner(@NonNull Context context,
      @Nullable AttributeSet attrs,
      int defStyleAttr)
   {
      super(context, attrs, defStyleAttr);
      setup();
   }

   @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
   public ApBanner(@NonNull Context context,
      @Nullable AttributeSet attrs,
      int defStyleAttr,
      int defStyleRes)
   {
      super(context, attrs, defStyleAttr, defStyleRes);
      setup();
   }


   private void setup() {
      context = getContext().getApplicationContext();
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
         RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
      setLayoutParams(layoutParams);
   }

   // Shows the loaded creative in this banner and reports it as opened.
   static void showCreative(ApBanner banner, AdInfo creative) {
      banner.thirdAdView.show(banner, creative, new ApBannerShowCallback(banner));
      if (banner.listener != null) {
         banner.listener.onOpened();
      }
   }

   @Override
   public void destroy() {
      // Only notifies the listener; this override does not call the base destroy.
      if (loaded.get() && thirdAdView.isShown()) {
         if (listener != null) {
            listener.onClosed();
         }
      }
   }


   public void load() {
      // A second load reports failure through the listener and keeps the existing ThirdAdView.
      if (!loaded.compareAndSet(false, true)) {
         if (listener != null) {
            listener.onFailed(NativeBridge.getString(""));
         }
         return;
      }
      // For example, 320x50 passes the size on, while 300x49 or 299x250 falls back to the default
      // constructor.
      if (width > 299 && height > 49) {
         this.thirdAdView = new ThirdAdView(context, height, width);
      } else {
         this.thirdAdView = new ThirdAdView(context);
      }

      thirdAdView.load(new ApBannerLoadCallback(this));
   }


   public void setEventsListener(IAirPushAdListener l) {
      listener = l;
   }

   /**
    * Only stored; it takes effect at the next load, and since load runs once, only if called
    * before the first load.
    */
   public void setSize(int width, int height) {

      this.width = width;
      this.height = height;
   }
}
