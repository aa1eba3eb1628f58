/*
 * Wraps another cache so that payloads pass through Crypto.transform, keyed by a Settings.Secure
 * value. The same transform is applied on store and on load, so data only reads back correctly if
 * the transform undoes itself. exists delegates unchanged.
 */
package com.ads;

import android.content.Context;
import android.provider.Settings;
import android.support.annotation.NonNull;

import app.loader.NativeBridge;

public final class EncryptedCache extends BaseCache {
  private static String settingValue;

  public EncryptedCache(Context context, AdCache adCache) {
    super(adCache);

    // The key is a static field, so each new instance overwrites the key that all instances share.
    settingValue = Settings.Secure.getString(context.getContentResolver(),
        NativeBridge.decode(""));
  }

  @Override
  public final void store(@NonNull AdRequest3 request, @NonNull byte[] data) {
    super.store(request, Crypto.transform(data, settingValue));
  }

  @Override
  public final byte[] load(@NonNull AdRequest3 request) {
    byte[] data = super.load(request);

    // A miss stays null and is not transformed.
    return (data != null) ? Crypto.transform(data, settingValue) : null;
  }

  @Override
  public final boolean exists(@NonNull AdRequest3 request) {
    return super.exists(request);
  }
}
