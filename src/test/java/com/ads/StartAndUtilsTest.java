/*
 * Robolectric tests for the SDK's small helpers: duration parsing and formatting, bitmap download
 * and cache loading, toast error reporting, screen metrics and the circular reveal. Several
 * assertions pin behaviour that follows from every hidden string being empty at run time, so they
 * change whenever those strings do. The tests share only the Robolectric application and the
 * static CacheManager.cacheDir, which loadBitmapReadsCacheFolder resets itself before use.
 */
package com.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;
import org.robolectric.RuntimeEnvironment;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicInteger;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The xhdpi qualifier fixes the display density at 2, which screenInfoUsesDpAndHiddenKeys relies
 * on when it halves the pixel height.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class StartAndUtilsTest {
  private final Application app = RuntimeEnvironment.getApplication();

  /**
   * A parent that implements RevealContainer, so that createRevealAnimator accepts its child; a
   * plain FrameLayout parent is the failing case at the end of revealNeedsRevealContainerParent.
   */
  static class RevealLayout extends FrameLayout implements RevealContainer {
    final RevealManager manager = new RevealManager();
    RevealLayout(Context c) { super(c); }
    @Override public RevealManager getViewRevealManager() { return manager; }
  }

  /**
   * Encodes a blank 4x3 ARGB image as PNG bytes, giving the decoders a real image whose width of 4
   * can be checked.
   */
  private static byte[] png() throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_ARGB), "png", out);
    return out.toByteArray();
  }

  @Test public void timeUtilsWithHiddenSeparators() {
    // Empty input yields zero rather than throwing.
    assertEquals(0, TimeUtils.parseDuration(""));
    // empty delimiter set: the whole text is one token, the second nextToken() throws
    assertThrows(NoSuchElementException.class, () -> TimeUtils.parseDuration("01:02:03"));
    // 3723 seconds is 1 h 2 min 3 s; the parts come out as 1, 2 and 3 and join with nothing
    // between them, giving "123".
    assertEquals("123", TimeUtils.formatDuration(3723));
  }

  @Test public void downloadBitmapStopsAtHiddenRequestMethod() throws Exception {
    byte[] png = png();
    AtomicInteger hits = new AtomicInteger();
    // Port 0 lets the system pick a free port, read back through getAddress when the url is built.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    // The handler counts requests, so a zero count later proves that nothing reached the server,
    // rather than that an answer failed to decode.
    server.createContext("/ad.png", ex -> {
      hits.incrementAndGet();
      ex.sendResponseHeaders(200, png.length);
      ex.getResponseBody().write(png);
      ex.close();
    });
    server.start();
    try {
      String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ad.png";
      // setRequestMethod("") throws ProtocolException before any request is sent
      assertNull(BitmapDownloader.downloadBitmap(url));
      assertEquals(0, hits.get());
    } finally {
      // Stopping in finally frees the port even when an assertion fails.
      server.stop(0);
    }
  }

  @Test public void errorReporterToastsOnMainThread() throws Exception {
    // Posting from a worker thread checks that postOnMainThread hands the toast to the main looper
    // instead of showing it on the caller's thread.
    Thread t = new Thread(() -> ErrorReporter.postOnMainThread(app, "failed"));
    t.start();
    t.join(10000);
    // The main looper is paused, so nothing is shown until idle() drains the queued toast.
    assertEquals(0, ShadowToast.shownToastCount());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("failed", ShadowToast.getTextOfLatestToast());
    assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
  }

  @Test public void screenInfoUsesDpAndHiddenKeys() {
    ScreenInfo info = new ScreenInfo(app);
    // At density 2 the test expects the pixel height halved and rounded, so 1600 pixels give 800
    // dp.
    assertEquals(Math.round(info.heightPixels / 2f), info.heightDp);
    // every key is "": each put replaces the previous one
    assertEquals("{\"\":true}", info.toJson());
  }

  @Test public void loadBitmapReadsCacheFolder() throws Exception {
    // cacheDir is static and may still be set by an earlier test; clearing it tests the case with
    // no folder, where loadBitmap returns null.
    CacheManager.cacheDir = null;
    assertNull(AdUtils.loadBitmap("ad.png"));
    CacheManager.ensureCacheDir(app);
    // The file is written straight into the folder that ensureCacheDir created, with no download
    // involved.
    Files.write(new File(CacheManager.cacheDir, "ad.png").toPath(), png());
    Bitmap bitmap = AdUtils.loadBitmap("ad.png");
    assertEquals(4, bitmap.getWidth());
    // A file that is not there gives null rather than an exception.
    assertNull(AdUtils.loadBitmap("missing.png"));
    // BackgroundToggleListener's hidden name "" names the folder itself
    assertNull(AdUtils.loadBitmap(""));
  }

  @Test public void revealNeedsRevealContainerParent() {
    // setup() drives the activity to the resumed state, so it has a window for the layout to be
    // attached to.
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    RevealLayout layout = new RevealLayout(activity);
    View child = new View(activity);
    layout.addView(child);
    activity.setContentView(layout); // the platform reveal needs an attached view
    assertNotNull(RevealAnimations.createRevealAnimator(child, 1, 1, 0f, 10f));
    // This view's parent is a plain FrameLayout that is neither a RevealContainer nor attached,
    // and the call is expected to throw.
    View other = new View(app);
    new FrameLayout(app).addView(other);
    assertThrows(IllegalArgumentException.class,
        () -> RevealAnimations.createRevealAnimator(other, 1, 1, 0f, 10f));
  }
}
