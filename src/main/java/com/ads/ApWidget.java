/*
 * Floating ad widget guarded by one static flag shared by every instance. load sets the flag and
 * starts an AdViewFactory load with a callback, or fails through the listener while the flag is
 * set. dismiss clears the flag and, when a loader exists, posts a dismiss task to its dispatcher.
 * The position defaults to (250, 250) and the size to 80.
 */
package com.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.support.annotation.IntRange;

import app.loader.NativeBridge;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class ApWidget {

   /**
    * Shared by all instances and cleared only by dismiss, so a widget that is never dismissed
    * blocks later loads.
    */
   static AtomicBoolean alreadyShowed = new AtomicBoolean();

   public static AtomicBoolean isAlreadyShowed() {
      return alreadyShowed;
   }

   WeakReference<Activity> activityRef = new WeakReference<>(null);
   IAirPushAdListener listener;

   WidgetHolder loader;
   int size = 80;
   Point showPosition;

   public ApWidget(Activity activity) {
      this.activityRef = new WeakReference<>(activity);
      AdSdkInitializer.initialize(activity.getApplicationContext());
      showPosition = new Point(250, 250);
   }

   public void dismiss() {
      alreadyShowed.set(false);
      if (loader != null) {
         loader.dispatcher.post(new WidgetDismissTask(loader));
      }
   }

   public void load() {
      if (alreadyShowed.get()) {
         if (listener != null) {
            listener.onFailed(NativeBridge.getString(""));
         }
         return;
      }
      alreadyShowed.set(true);
      // The activity is held weakly, so get() returns null once it has been collected.
      Context context = activityRef.get().getApplicationContext();
      AdViewFactory factory = new AdViewFactory(context);
      factory.load(new WidgetLoadCallback(this));
   }


   public void setEventsListener(IAirPushAdListener l) {
      listener = l;
   }

   public void setShowPosition(Point showPosition) {
      // A null position is ignored, and the previous position stays.
      if (showPosition != null) {
         this.showPosition = showPosition;
      }
   }

   public void setSize(@IntRange(from = 50, to = 90) int size) {
      this.size = size;
   }
}
