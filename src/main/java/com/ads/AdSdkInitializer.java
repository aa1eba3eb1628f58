/*
 * Hands the application context to each component that needs one before ads are loaded. AdCache
 * throws SQLException until StorageInitializer has run, and AdUtils.loadBitmap returns null while
 * CacheManager has no cache directory.
 */
package com.ads;

import android.content.Context;

// Readies the parts that hold a context, as AirPush.init does.
final class AdSdkInitializer {
    private AdSdkInitializer() {
    }

    static void initialize(Context context) {
        ConfigLoader.initialize(context);
        EventTracker.initialize(context);
        SettingsLoader.initialize(context);
        ResourceLoader.initialize(context);
        StorageInitializer.initialize(context);
        CacheManager.ensureCacheDir(context);
        LocationSettings.initialize(context);
    }
}
