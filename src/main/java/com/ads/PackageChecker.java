/*
 * Reads the app's own PackageInfo once, with its activities and requested permissions, to see how
 * ApActivity is declared. If the package cannot be found, packageInfo stays null and every check
 * answers false or empty instead of throwing.
 */
package com.ads;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

final class PackageChecker {
  /**
   * These flags must all be in the activity's configChanges, so that rotating, resizing or a
   * keyboard change is handed to the activity instead of restarting it.
   */
  private static final int HANDLED_CONFIG_CHANGES =
      ActivityInfo.CONFIG_ORIENTATION | ActivityInfo.CONFIG_SCREEN_SIZE | ActivityInfo.CONFIG_KEYBOARD_HIDDEN;

  PackageInfo packageInfo;

  PackageChecker(Context context) {
    try {
      packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
          PackageManager.GET_ACTIVITIES | PackageManager.GET_PERMISSIONS);
    } catch (PackageManager.NameNotFoundException e) {
      packageInfo = null;
    }
  }

  boolean checkPrimary() {
    return findAdActivity() != null;
  }

  /**
   * All three bits are required. For example, orientation|screenSize alone masks to a value
   * without keyboardHidden, which differs from HANDLED_CONFIG_CHANGES, so the result is false.
   */
  boolean checkSecondary() {
    ActivityInfo activity = findAdActivity();
    return activity != null && (activity.configChanges & HANDLED_CONFIG_CHANGES) == HANDLED_CONFIG_CHANGES;
  }

  private ActivityInfo findAdActivity() {
    if (packageInfo == null || packageInfo.activities == null)
      return null;
    for (ActivityInfo activity : packageInfo.activities) {
      // The activity is matched by its fully qualified class name, as the manifest declares it.
      if (ApActivity.class.getName().equals(activity.name))
        return activity;
    }
    return null;
  }

  static String[] requestedPermissions(PackageInfo info) {
    // It returns an empty array instead of null, so containsPermission can loop over the result
    // without a check.
    if (info == null || info.requestedPermissions == null)
      return new String[0];
    return info.requestedPermissions;
  }

  static boolean containsPermission(String[] permissions, String permission) {
    for (String p : permissions) {
      if (p.equals(permission))
        return true;
    }
    return false;
  }
}
