/*
 * Tests loading and showing ads through MixedAdView, closing through BannerViewBase, the ad-choice
 * button, the dialog close handler and the impression tracker. Loads report through a
 * LoadCallback, so await polls the main looper until a result arrives or about ten seconds pass.
 * The recorder callback stores a marker string instead of the result when it is called off the
 * main thread, so each assert also proves that results are delivered on the main looper. setUp
 * initialises AirPush and the storage the cache uses.
 */
package com.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoadingTest {
  private Application app;
  /**
   * Shared by recorder() and listener(); tests read the entries in arrival order.
   */
  private final List<Object> results = new ArrayList<>();

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    AirPush.init(app, "key", "app");
    StorageInitializer.initialize(app);
  }

  /**
   * Runs up to 1000 rounds of idling the main looper and sleeping 10 ms, then asserts once more,
   * so a load that never reports fails the test instead of hanging it.
   */
  private static void await(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    assertTrue(done.getAsBoolean());
  }

  private LoadCallback recorder() {
    return new LoadCallback() {
      @Override public void onLoaded(AdInfo ad) {
        results.add(Looper.myLooper() == Looper.getMainLooper() ? ad : "off main");
      }

      @Override public void onFailed(Exception e) {
        results.add(Looper.myLooper() == Looper.getMainLooper() ? e : "off main");
      }
    };
  }

  @Test
  public void loadWithNothingStoredFailsOnTheBlankUrl() throws Exception {
    // Nothing is cached for the view's request, so the load goes to the network, and the blank
    // request URL ends in MalformedURLException.
    new MixedAdView(app).load(recorder());
    await(() -> !results.isEmpty());
    assertTrue(results.get(0) instanceof MalformedURLException);
  }

  @Test
  public void storedResponseIsReadButNoParserAcceptsIt() throws Exception {
    // No parser of MixedAdView can accept a response: VastParser turns every body into a String first
    // and requires a root tag named "" (hidden); the JSON parsers then get that String.
    MixedAdView view = new MixedAdView(app);
    // Stores a VAST body in the encrypted cache under the same request the view will make, so load
    // reads the cache instead of the network. The failure that comes back must be exactly
    // AdException, not a subclass.
    new EncryptedCache(app, new AdCache()).store(view.createRequest(),
        "<VAST version=\"2.0\"><Ad><InLine/></Ad></VAST>".getBytes("UTF-8"));
    view.load(recorder());
    await(() -> !results.isEmpty());
    assertEquals(AdException.class, results.get(0).getClass());
  }

  /**
   * Returns the first Button child whose text equals label, or null; a missing button then fails
   * with NullPointerException at performClick.
   */
  private static Button button(BannerViewBase container, String label) {
    for (int i = 0; i < container.getChildCount(); i++) {
      View child = container.getChildAt(i);
      if (child instanceof Button && label.equals(((Button) child).getText().toString())) {
        return (Button) child;
      }
    }
    return null;
  }

  /**
   * A native ad with a 2000 ms close delay, which is why the close button appears only after two
   * seconds of idling.
   */
  private NativeAdBanner nativeAd() {
    NativeAdBanner ad = new NativeAdBanner();
    ad.setContentUrl("http://127.0.0.1/ad.html");
    ad.setThirdPartyImpressionEvents(new String[0]);
    ad.setCloseDelay(2000);
    return ad;
  }

  private AdListener listener() {
    return new AdListener() {
      @Override public void onLoaded() { results.add("loaded"); }
      @Override public void onError(Exception e) { results.add(e); }
      @Override public void onClosed() { results.add("closed"); }
    };
  }

  @Test
  public void shownAdWaitsForTheTimerThenItsCloseButtonFinishesIt() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    BannerViewBase container = new BannerViewBase(activity);
    activity.setContentView(container);
    MixedAdView mixed = new MixedAdView(activity);

    // show adds the ad view to the container, marks the view as shown and reports loaded to the
    // listener.
    mixed.show(container, nativeAd(), listener());
    assertTrue(mixed.isShown());
    assertSame(container, mixed.getAdView());
    NativeAdView adView = null;
    for (int i = 0; i < container.getChildCount(); i++) {
      if (container.getChildAt(i) instanceof NativeAdView) adView = (NativeAdView) container.getChildAt(i);
    }
    assertEquals("http://127.0.0.1/ad.html", shadowOf(adView.webView).getLastLoadedUrl());

    // The first idle runs the work already queued. Each timed idle then advances one second, and
    // the button appears only after the second one.
    shadowOf(Looper.getMainLooper()).idle();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertFalse(container.isCloseButtonAdded());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertTrue(container.isCloseButtonAdded());

    // Clicking the × button hides the ad without firing onClosed, so results still hold only
    // loaded.
    button(container, "\u00d7").performClick();
    assertEquals(List.of("loaded"), results);
    assertFalse(mixed.isShown());
  }

  @Test
  public void destroyingTheContainerClosesTheAdOnce() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    BannerViewBase container = new BannerViewBase(activity);
    activity.setContentView(container);
    MixedAdView mixed = new MixedAdView(activity);
    mixed.show(container, nativeAd(), listener());

    // destroy is called twice, but onClosed is reported once, and the container has no children
    // even after the close delay has passed.
    container.destroy();
    container.destroy();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    assertEquals(List.of("closed"), results);
    assertEquals(0, container.getChildCount());
    assertFalse(mixed.isShown());
  }

  @Test
  public void adChoiceButtonStopsAtTheOptOutViewsHiddenColour() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    BannerViewBase container = new BannerViewBase(activity);
    // Adds the ad-choice button labelled i. Clicking it throws before any dialog is built, so
    // ShadowDialog has none.
    container.showAdChoiceButton(0);
    try {
      button(container, "i").performClick();
      fail();
    } catch (StringIndexOutOfBoundsException e) {
      // Color.parseColor("") at OptOutView.java:64 (hidden colour): the dialog is never shown
    }
    assertNull(ShadowDialog.getLatestDialog());

    // DialogActionHandler.onClose dismisses the dialog it was given.
    AdDialog dialog = new AdDialog(activity);
    dialog.show();
    new DialogActionHandler(dialog, activity).onClose();
    assertFalse(dialog.isShowing());
  }

  @Test
  public void trackerSkipsBlankUrlsAndSendsAGet() throws Exception {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    List<String> hits = new ArrayList<>();
    server.createContext("/", exchange -> {
      // The server thread and the test thread both touch hits, so every access is synchronized.
      synchronized (hits) {
        hits.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
      }
      // A length of -1 means the response has no body.
      exchange.sendResponseHeaders(200, -1);
      exchange.close();
    });
    server.start();
    try {
      String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/imp";
      // The null, whitespace-only and empty entries are skipped, and only the real URL gets a GET
      // request.
      EventTracker.getInstance().trackEvents(new String[] {null, " ", "", url});
      await(() -> { synchronized (hits) { return !hits.isEmpty(); } });
      // Waits a little longer after the first hit, so any extra request from the skipped entries
      // would arrive before the exact-list check.
      Thread.sleep(100);
      synchronized (hits) {
        assertEquals(List.of("GET /imp"), hits);
      }
    } finally {
      server.stop(0);
    }
  }
}
