/*
 * Robolectric tests of AirPush's one-time initialisation and its test-mode switch. The first test
 * resets AirPush's static fields by reflection, calls init, and drains the main looper so that
 * posted work such as the toast runs. It then checks the stored keys, the context shared with the
 * loaders and the cache folder. A second init must change nothing and show no second toast. The
 * second test restores the static testMode flag in a finally block, so later tests in the same JVM
 * start with it off.
 */
package com.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.Toast;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AirPushInitTest {
  /**
   * Writes a private static field of AirPush by reflection. The null receiver works only because
   * every field it is used on is static, and a wrong name throws NoSuchFieldException.
   */
  private static void setStatic(String name, Object value) throws Exception {
    Field f = AirPush.class.getDeclaredField(name);
    f.setAccessible(true);
    f.set(null, value);
  }

  @Test public void initChecksAppKeepsKeysAndSetsUpParts() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // AirPush's state is static and survives other tests in this JVM: start from a fresh one
    setStatic("apiKey", null);
    setStatic("appId", null);
    setStatic("inited", new AtomicBoolean(false));
    assertThrows(NotInitializedException.class, AirPush::getApiKey);
    assertThrows(NotInitializedException.class, AirPush::getAppId);
    // This file is placed in the files dir before init; its later absence proves that init emptied
    // the cache folder.
    File stale = new File(app.getFilesDir(), "stale.bin");
    assertTrue(stale.createNewFile());
    // Clearing cacheDir first makes the later equality check prove that init itself set it.
    CacheManager.cacheDir = null;

    AirPush.init(app, "key", "app");
    // init posts work to the main looper, and idling runs that work before the toast and the state
    // are checked.
    shadowOf(Looper.getMainLooper()).idle();

    // ApActivity and its configChanges pass; the two permission names are hidden (""), so both are reported
    assertEquals("1\n2\n", ShadowToast.getTextOfLatestToast());
    assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    assertTrue(AirPush.isInited());
    assertEquals("key", AirPush.getApiKey());
    assertEquals("app", AirPush.getAppId());
    assertSame(app, ConfigLoader.context);
    assertSame(app, LocationSettings.context);
    assertNotNull(SettingsLoader.preferences);
    // the cache folder's hidden suffix is "": it is the files dir, and it was emptied
    assertEquals(app.getFilesDir().toString(), CacheManager.cacheDir);
    assertFalse(stale.exists());

    // A second init with other keys must keep the first keys and post no new toast, so the toast
    // count stays at one.
    AirPush.init(app, "other", "other");
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("key", AirPush.getApiKey());
    assertEquals(1, ShadowToast.shownToastCount());
  }

  @Test public void enableTestModeTurnsTestModeOn() throws Exception {
    AirPush.enableTestMode();
    try {
      assertTrue(AirPush.isTestModeEnabled());
    } finally {
      setStatic("testMode", false);
    }
  }
}
