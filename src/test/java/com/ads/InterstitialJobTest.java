/*
 * Tests the full-screen interstitial path: ApActivity started with an InterstitialController, the
 * factory that builds the ad view inside a BannerViewBase, and the callback that reports states to
 * a Messenger. UrlShadow records the last URL any WebView loads, so a test can see that loading
 * began even when activity setup later throws. States arrive through a main-looper handler and are
 * collected in order, so each test idles the looper before comparing them. setUp initialises
 * AirPush and builds a plain Activity and a NativeAdBanner that points at a local URL and has no
 * third-party impressions.
 */
package com.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.webkit.WebView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

// The full-screen job: ApActivity with an InterstitialController.
@RunWith(RobolectricTestRunner.class)
public class InterstitialJobTest {
  @Implements(WebView.class)
  public static class UrlShadow extends ShadowWebView {
    /**
     * Static so the test can read it without holding a shadow instance. It is reset to null before
     * use, so a URL left by an earlier test cannot match.
     */
    static String last;

    @Implementation
    protected void loadUrl(String url) {
      last = url;
      super.loadUrl(url);
    }
  }

  private Application app;
  private Activity activity;
  private NativeAdBanner ad;
  private final List<Integer> states = new ArrayList<>();
  /**
   * The handler runs on the main looper, so messages are delivered only when the test idles it.
   * Each message's what field holds the state code that is collected.
   */
  private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      states.add(msg.what);
    }
  });

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    AirPush.init(app, "key", "app");
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    ad = new NativeAdBanner();
    ad.setContentUrl("http://127.0.0.1/ad");
    ad.setThirdPartyImpressionEvents(new String[0]);
  }

  /**
   * Runs r expecting a throw, then walks the cause chain to the innermost exception, because
   * activity setup wraps the real failure.
   */
  private static Throwable rootOf(Runnable r) {
    Throwable t = assertThrows(Throwable.class, r::run);
    while (t.getCause() != null) {
      t = t.getCause();
    }
    return t;
  }

  /**
   * Set by showAd so that tests can check the close button and click the container's last child.
   */
  private BannerViewBase box;

  // As InterstitialController.onCreate joins them (InterstitialController.java:37-38).
  private NativeAdView showAd(long closeDelay) {
    // The close delay is set on the shared ad before the controller is built, so the view's timer
    // uses it. For example, showAd(2000) makes the close button appear after two seconds.
    ad.setCloseDelay(closeDelay);
    InterstitialController controller = new InterstitialController(ad);
    controller.setMessenger(messenger);
    InterstitialAdFactory factory = new InterstitialAdFactory(activity);
    factory.loadAd(new ActivityAdContext(activity), ad, new InterstitialCallback(controller, activity));
    box = (BannerViewBase) factory.getAdView();
    NativeAdView view = null;
    // Scans every child and keeps the last NativeAdView, since the container also holds other
    // views; the result is null if there is none.
    for (int i = 0; i < box.getChildCount(); i++) {
      if (box.getChildAt(i) instanceof NativeAdView) view = (NativeAdView) box.getChildAt(i);
    }
    return view;
  }

  @Test
  @Config(shadows = UrlShadow.class)
  public void startedActivityLoadsTheAdThenStopsOnTheHiddenBackgroundColour() {
    // Starting from an Application context needs FLAG_ACTIVITY_NEW_TASK; the asserts below check
    // that flag and the serialised controller extra.
    ApActivity.start(app, new InterstitialController(ad));
    Intent intent = shadowOf(app).getNextStartedActivity();
    assertEquals(ApActivity.class.getName(), intent.getComponent().getClassName());
    assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    assertTrue(intent.getSerializableExtra("") instanceof InterstitialController);

    UrlShadow.last = null;
    ActivityController<ApActivity> started = Robolectric.buildActivity(ApActivity.class, intent);
    // InterstitialController.java:40: Color.parseColor("") of the hidden colour
    assertTrue(rootOf(started::setup) instanceof StringIndexOutOfBoundsException);
    // Setup fails, yet the activity has already locked portrait orientation and loaded the ad URL,
    // so those steps run before the failing one.
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, started.get().getRequestedOrientation());
    assertEquals("http://127.0.0.1/ad", UrlShadow.last);
  }

  @Test
  public void startWithAMessengerPutsItUnderTheDataKeySoTheActivityHasNoData() {
    // This three-argument start also sets FLAG_ACTIVITY_NO_ANIMATION and stores the messenger;
    // activity setup then fails with a NullPointerException at its root.
    ApActivity.start(app, new InterstitialController(ad), messenger);
    Intent intent = shadowOf(app).getNextStartedActivity();
    assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION) != 0);
    // ApActivity.java:28-29: data and messenger share the hidden key ""
    assertSame(messenger, intent.getParcelableExtra(""));
    assertTrue(rootOf(Robolectric.buildActivity(ApActivity.class, intent)::setup)
        instanceof NullPointerException);
  }

  @Test
  public void presenterShowsTheContentAddsCloseAfterTheTimerAndCloseFinishes() {
    NativeAdView view = showAd(2000);
    assertEquals("http://127.0.0.1/ad", shadowOf(view.webView).getLastLoadedUrl());
    // With a 2000 ms delay, the button is still absent after one second and has been added after
    // two.
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    assertFalse(box.isCloseButtonAdded());
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    assertTrue(box.isCloseButtonAdded());

    // The close button is the last child added. Clicking it finishes the activity and sends state
    // 1 exactly once.
    box.getChildAt(box.getChildCount() - 1).performClick();
    ShadowLooper.idleMainLooper();
    assertTrue(activity.isFinishing());
    assertEquals(Arrays.asList(1), states);
  }

  @Test
  public void pageShownAddsCloseAndALinkOpensAndFinishes() {
    NativeAdView view = showAd(60000);
    // Calling the WebViewClient directly has the same effect as the page finishing load, and that
    // alone adds the close button long before the 60 s delay ends.
    shadowOf(view.webView).getWebViewClient().onPageFinished(view.webView, "http://127.0.0.1/ad");
    assertTrue(box.isCloseButtonAdded());

    // A link tap starts a new activity with the tapped URL as its data, and the interstitial
    // finishes with state 1.
    shadowOf(view.webView).getWebViewClient().shouldOverrideUrlLoading(view.webView, "http://127.0.0.1/x");
    ShadowLooper.idleMainLooper();
    Intent opened = shadowOf(app).getNextStartedActivity();
    assertEquals("http://127.0.0.1/x", opened.getDataString());
    assertTrue(activity.isFinishing());
    assertEquals(Arrays.asList(1), states);
  }

  @Test
  public void overlayFadesTheAdOutBeforeFinishingAndStatesReachTheMessenger() {
    // Builds the controller with 300 ms options and sets the overlay helper and content view
    // directly, without going through onCreate.
    InterstitialController controller = new InterstitialController(ad, new InterstitialOptions(300));
    controller.setMessenger(messenger);
    controller.overlayHelper = new OverlayHelper(new InterstitialOptions(300));
    View view = new View(activity);
    activity.setContentView(view);
    controller.contentView = view;
    InterstitialCallback callback = new InterstitialCallback(controller, activity);
    // Calls closed, error and loaded in that order. The messenger must receive 0, 2, 1, so each
    // callback maps to one state code and the codes arrive in call order.
    callback.onClosed();
    callback.onError(new Exception());
    callback.onLoaded();
    // After the 300 ms fade the content view is invisible and the activity is finishing.
    ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    assertEquals(View.INVISIBLE, view.getVisibility());
    assertTrue(activity.isFinishing());
    assertEquals(Arrays.asList(0, 2, 1), states);
  }

  @Test
  public void backFinishesTheActivity() {
    new InterstitialController(ad).onBackPressed(activity);
    assertTrue(activity.isFinishing());
  }
}
