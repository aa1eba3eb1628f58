package com.ads;

import android.content.Context;

/**
 * Prepares the cache directory through CacheManager, given a context.
 */
final class ResourceLoader {
  static void initialize(Context context) {
    CacheManager.ensureCacheDir(context);
  }
}
