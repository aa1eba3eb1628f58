/*
 * Reports problems in two ways. postOnMainThread posts a ToastRunnable to the main looper. The two
 * log methods call targets found by reflection from decoded class and method names. Both
 * reflective paths swallow every Throwable, so logging is best effort and does nothing when a
 * target is missing.
 */
package com.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import app.loader.NativeBridge;

import java.lang.reflect.Method;

public final class ErrorReporter {
  public static void postOnMainThread(@NonNull Context context, @NonNull String error) {
    // A main-looper Handler lets callers on any thread hand work to the UI thread.
    Handler handler = new Handler(Looper.getMainLooper());
    handler.post(new ToastRunnable(context, error));
  }

  public static void logMessage(String message) {
    try {
      // A no-argument static method supplies an instance. A one-argument method is then invoked on
      // that instance, passing an object built from the message through a String constructor.
      Method staticMethod = Class.forName(NativeBridge.decode(""))
          .getMethod(NativeBridge.decode(""));
      Object o = staticMethod.invoke(null, new Object[0]);
      Method m = o.getClass()
          .getMethod(NativeBridge.decode(""),
              Class.forName(NativeBridge.decode("")));
      m.invoke(o, Class.forName(NativeBridge.decode(""))
          .getConstructor(String.class)
          .newInstance(message));
    } catch (Throwable ignored) {
      ;
    }
  }

  public static void logException(Throwable throwable) {
    try {
      // The throwable goes to a static method that takes a single Throwable parameter.
      Method staticMethod = Class.forName(NativeBridge.decode(""))
          .getMethod(NativeBridge.decode(""),
              Throwable.class);
      staticMethod.invoke(null, throwable);
    } catch (Throwable ignored) {
      ;
    }
  }
}
