package com.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.view.View;

import java.io.File;

public final class AdUtils {
  static int dpToPx(Context context, int dp) {
    return Math.round(dp * context.getResources().getDisplayMetrics().density);
  }

  static int pxToDp(Context context, int px) {
    return Math.round(px / context.getResources().getDisplayMetrics().density);
  }

  static int generateViewId() {
    return View.generateViewId();
  }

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
}
