/*
 * Holds a lazily set directory under the app's files dir and can empty it. clearCache calls
 * ensureCacheDir first, so cacheDir is set before it is used. File.delete removes a subdirectory
 * only if it is empty.
 */
package com.ads;

import android.content.Context;

import app.loader.NativeBridge;

import java.io.File;

public final class CacheManager {
  public static String cacheDir;

  public CacheManager() {
  }

  public static void clearCache(Context context) {
    ensureCacheDir(context);
    File dir = new File(cacheDir);
    if (dir.isDirectory()) {
      String[] dirContent = dir.list();
      for (int i = 0; i < dirContent.length; ++i)
        new File(dir, dirContent[i]).delete();
    }
  }

  public static void ensureCacheDir(Context context) {
    // The path is computed and created once per process. Later calls reuse it, whatever context
    // they pass.
    if (cacheDir == null) {
      cacheDir = context.getFilesDir() + NativeBridge.decode("");
      new File(cacheDir).mkdirs();
    }
  }
}
