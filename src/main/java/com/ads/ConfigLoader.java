/*
 * Keeps the application context in a static field; context stays null until initialize runs.
 */
package com.ads;

import android.content.Context;

final class ConfigLoader {
  static Context context;

  static void initialize(Context context) {
    ConfigLoader.context = context.getApplicationContext();
  }
}
