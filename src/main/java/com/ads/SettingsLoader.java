/*
 * Keeps the app's default SharedPreferences in a static field. The field is null until initialize
 * runs, and it is built from the application context so it holds no activity.
 */
package com.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

final class SettingsLoader {
  static SharedPreferences preferences;

  static void initialize(Context context) {
    preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
  }
}
