/*
 * Small view helpers: dp and pixel conversion, view ids, bitmaps from the cache directory,
 * visibility, and the page-origin test used by the script bridge.
 */
package com.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;

import java.io.File;

public final class AdUtils {
  /**
   * Rounds the scaled value: at density 2.0, 16 dp gives 32 px; at 1.5, 10 dp gives 15 px.
   */
  static int dpToPx(Context context, int dp) {
    return Math.round(dp * context.getResources().getDisplayMetrics().density);
  }

  /**
   * The inverse, also rounded: 25 px at density 1.5 is 16.67, which gives 17 dp.
   */
  static int pxToDp(Context context, int px) {
    return Math.round(px / context.getResources().getDisplayMetrics().density);
  }

  static int generateViewId() {
    return View.generateViewId();
  }

  /**
   * Returns null when there is no cache directory, when the file is missing or not a regular file,
   * or when decoding fails.
   */
  static Bitmap loadBitmap(String name) {
    if (CacheManager.cacheDir == null)
      return null;
    File file = new File(CacheManager.cacheDir, name);
    if (!file.isFile())
      return null;
    return BitmapFactory.decodeFile(file.getPath());
  }

  static boolean isAdVisible(View view) {
    return view.isAttachedToWindow() && view.isShown() && view.getGlobalVisibleRect(new Rect());
  }

  // A companion's script bridge answers only the ad's own page: its markup (a page with no URL of its
  // own) or a page of the origin of the companion's URL or content, not a page it was sent on to.
  static boolean isAdPage(String page, Companion companion) {
    // A null URL or about:blank is the ad's own markup loaded without an address, so it is
    // accepted.
    if (page == null || page.equals("about:blank"))
      return true;
    String origin = origin(page);
    return (companion.url != null && origin.equals(origin(companion.url)))
        || (companion.content != null && origin.equals(origin(companion.content)));
  }

  private static String origin(String url) {
    Uri uri = Uri.parse(url);
    return uri.getScheme() + "://" + uri.getHost() + ":" + uri.getPort();
  }
}
