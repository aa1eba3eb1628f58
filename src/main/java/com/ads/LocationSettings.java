/*
 * Stores the application context statically; context stays null until initialize runs.
 */
package com.ads;

import android.content.Context;

final class LocationSettings {
  static Context context;

  static void initialize(Context context) {
    LocationSettings.context = context.getApplicationContext();
  }
}
