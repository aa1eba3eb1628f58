/*
 * Robolectric tests of the ad views, where the test itself is the AdListener: onLoaded counts the
 * ad as ended and onError keeps the exception. A local HTTP server on a free port records request
 * paths, so the tracking URLs set up by banner() can be awaited as hits. The main looper's clock
 * is advanced with idle to check when each refresh timer ends the ad. Each test shows one kind of
 * ad in a BannerViewBase and checks its views, its clicks, its close button and its timing.
 */
package com.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AdViewsTest implements AdListener {
  private Application app;
  private BannerViewBase box;
  private HttpServer server;
  private String base;
  /**
   * The server's thread adds paths while the test thread reads them, so a concurrent list is used.
   */
  private final List<String> hits = new CopyOnWriteArrayList<>();
  private int ended;
  private Exception error;

  @Override public void onLoaded() { ended++; }
  @Override public void onError(Exception e) { error = e; }
  @Override public void onClosed() {}

  @Before
  public void setUp() throws Exception {
    app = RuntimeEnvironment.getApplication();
    AirPush.init(app, "key", "app");
    EventTracker.initialize(app);
    box = new BannerViewBase(app);
    // Port 0 asks for any free port; base is built from the port that was actually bound.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", x -> { hits.add(x.getRequestURI().getPath()); x.sendResponseHeaders(200, -1); x.close(); });
    server.start();
    base = "http://127.0.0.1:" + server.getAddress().getPort();
  }

  @After
  public void tearDown() { server.stop(0); }

  /**
   * This advances the paused main looper by the given seconds, running the handler tasks that fall
   * due in that time.
   */
  private void idle(long seconds) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds)); }

  private void awaitHit(String path) throws InterruptedException {
    // Tracking requests arrive on another thread, so this polls for up to 1000 × 10 ms, about 10
    // seconds, before failing with the hits seen so far.
    for (int i = 0; i < 1000 && !hits.contains(path); i++) Thread.sleep(10);
    assertTrue(path + " in " + hits, hits.contains(path));
  }

  private void assertOpened(String url) {
    Intent started = shadowOf(app).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, started.getAction());
    assertEquals(url, started.getDataString());
  }

  private Button closeButton() {
    // The first Button child is taken as the close button; null means none was added.
    for (int i = 0; i < box.getChildCount(); i++) if (box.getChildAt(i) instanceof Button) return (Button) box.getChildAt(i);
    return null;
  }

  private <T extends BannerAdItem> T banner(T ad) {
    ad.setUrl("http://127.0.0.1/landing");
    ad.setSubType("");
    ad.setApImpressionEvent(base + "/imp");
    ad.setApClickEvent(base + "/click");
    ad.setApCloseEvent(base + "/close");
    ad.setTpClickEvents(new String[] {base + "/tp"});
    // The times are seconds: refresh 30, click refresh 5 and close refresh 7. The tests time each
    // ending against these numbers.
    ad.setRefreshTime(30);
    ad.setClickRefreshTime(5);
    ad.setCloseRefreshTime(7);
    ad.setNeedAddCloseButton(true);
    return ad;
  }

  @Test
  public void imageBannerClickOpensUrlTracksAndEndsAfterClickRefresh() throws Exception {
    BannerAdItem ad = banner(new BannerAdItem());
    ad.setNeedAddCloseButton(false);
    new ThirdAdView(app).show(box, ad, this);
    assertNull(error);
    awaitHit("/imp");
    assertFalse(box.isCloseButtonAdded());
    View view = box.getChildAt(0);
    assertTrue(view instanceof BannerAdView);

    view.performClick();
    assertOpened("http://127.0.0.1/landing");
    awaitHit("/click");
    awaitHit("/tp");
    // A click switches the timer to clickRefreshTime of 5: nothing has ended at 4 s, and the ad
    // ends at 5 s and is removed.
    idle(4);
    assertEquals(0, ended);
    idle(1);
    assertEquals(1, ended);
    assertEquals(0, box.getChildCount());
  }

  @Test
  public void parsedFeedAdSendsItsThirdPartyImpressionsOnShow() throws Exception {
    // Hidden keys are "": the ads object's "" array is both tracking lists.
    JSONObject json = new JSONObject().put("", new JSONObject().put("", new JSONArray().put(base + "/tpimp")));
    new ThirdAdView(app).show(box, (FeedAdItem) new WebAdParser().parseResponse(json), this);
    awaitHit("/tpimp");
  }

  @Test
  public void textBannerGetsCloseButtonAndEndsAfterRefreshTime() {
    BannerAdInfo ad = banner(new BannerAdInfo());
    ad.setTitle("Title");
    ad.setText("Body");
    ad.setTextColor("#ff0000");
    ad.setRefreshTime(10);
    new AdViewFactory(app).show(box, ad, this);
    BannerAdView2 view = (BannerAdView2) box.getChildAt(0);
    assertEquals("Title", view.titleView.getText().toString());
    assertEquals(0xffff0000, view.textView.getCurrentTextColor());
    assertTrue(box.isCloseButtonAdded());
    // The refresh time was overridden to 10, so the ad is still there at 9 s and ends at 10 s.
    idle(9);
    assertEquals(0, ended);
    idle(1);
    assertEquals(1, ended);
  }

  @Test
  public void bannerCloseButtonSendsCloseEventAndEnds() throws Exception {
    new SecondaryAdView(app, 0).show(box, banner(new BannerAdItem()), this);
    closeButton().performClick();
    // The close button ends the ad at once, without advancing the clock.
    assertEquals(1, ended);
    awaitHit("/close");
  }

  @Test
  @Config(qualifiers = "xhdpi")
  public void feedAdReadyAddsCloseAndClosingHidesThenEndsAfterCloseRefresh() throws Exception {
    FeedAdItem ad = banner(new FeedAdItem());
    ad.setWidth(320);
    ad.setHeight(50);
    ad.setTagType(1);
    ad.setTag("<p>ad</p>");
    new ThirdAdView(app).show(box, ad, this);
    WebAdView view = (WebAdView) box.getChildAt(0);
    WebView web = (WebView) view.getChildAt(0);
    assertEquals("<p>ad</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    box.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
    // xhdpi has density 2, so the 320 dp width measures 640 px.
    assertEquals(640, view.getMeasuredWidth()); // the whole page, 320 dp at density 2
    assertFalse(box.isCloseButtonAdded());

    // The page-finished callback is called directly, standing in for the page becoming ready,
    // which is what adds the close button.
    shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
    closeButton().performClick();
    assertEquals(View.GONE, view.getVisibility());
    assertTrue(shadowOf(web).wasDestroyCalled());
    awaitHit("/close");
    // After closing, the ad ends on closeRefreshTime of 7: not yet at 6 s, and at 7 s.
    idle(6);
    assertEquals(0, ended);
    idle(1);
    assertEquals(1, ended);
  }

  @Test
  public void feedAdUrlTagLinkCountsAsClickOnlyAfterTouch() throws Exception {
    FeedAdItem ad = banner(new FeedAdItem());
    ad.setTagType(4);
    ad.setTag("http://127.0.0.1/tag");
    new ThirdAdView(app).show(box, ad, this);
    WebAdView view = (WebAdView) box.getChildAt(0);
    WebView web = (WebView) view.getChildAt(0);
    assertEquals("http://127.0.0.1/tag", shadowOf(web).getLastLoadedUrl());

    // Before any touch the link is not taken over (false) and would load inside the page; after
    // touched it is opened and counted as a click.
    assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/next"));
    view.touched = true;
    assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/next"));
    assertOpened("http://127.0.0.1/next");
    awaitHit("/click");
  }

  private MraidView showExpress(boolean fullScreen, WebAdConfig config) {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // A full-screen ad uses MixedAdView and a banner uses ThirdAdView, both inside a real
    // activity's content view.
    AdViewBase loader = fullScreen ? new MixedAdView(activity) : new ThirdAdView(activity);
    box = new BannerViewBase(activity);
    activity.setContentView(box);
    config.setTagType(1);
    config.setTag("<b>mraid</b>");
    loader.show(box, config, this);
    assertNull(error);
    MraidView mraid = ((BannerView) box.getChildAt(0)).webView;
    assertEquals("<b>mraid</b>", shadowOf(mraid).getLastLoadDataWithBaseURL().data);
    return mraid;
  }

  @Test
  public void fullScreenExpressAdBridgeReachesMraidView() {
    WebAdConfig config = new WebAdConfig();
    config.setAddClose(true);
    MraidView mraid = showExpress(true, config);
    // -1 is MATCH_PARENT, so the full-screen ad fills its container.
    assertEquals(-1, mraid.getLayoutParams().height);
    assertTrue(box.isCloseButtonAdded());
    JsBridge bridge = (JsBridge) shadowOf(mraid).getJavascriptInterface("");
    bridge.setExpandProperties("{\"\": 300}");
    assertEquals(300, mraid.getExpandProperties().width);
    assertEquals(mraid.getState(), bridge.getState());
    // idle(0) runs the main-thread tasks the bridge posted, which include evaluating JavaScript on
    // the view.
    idle(0);
    assertNotNull(shadowOf(mraid).getLastEvaluatedJavascript());

    bridge.close();
    idle(0);
    assertEquals(1, ended);
  }

  @Test
  public void expressBannerOpensUrlThroughListenerAndEndsAfterClickRefresh() {
    WebAdConfig config = new WebAdConfig();
    config.setRefreshTime(30);
    config.setClickRefreshTime(3);
    MraidView mraid = showExpress(false, config);
    // -2 is WRAP_CONTENT, so the banner takes its content's height.
    assertEquals(-2, mraid.getLayoutParams().height);
    assertFalse(box.isCloseButtonAdded());
    ((JsBridge) shadowOf(mraid).getJavascriptInterface("")).open("http://127.0.0.1/open");
    idle(0);
    assertOpened("http://127.0.0.1/open");
    // The open counts as a click, so clickRefreshTime of 3 applies: the ad has not ended at 2 s
    // and ends at 3 s.
    idle(2);
    assertEquals(0, ended);
    idle(1);
    assertEquals(1, ended);
  }

  @Test
  public void interstitialItemCloseButtonEndsTheAd() {
    new MixedAdView(app).show(box, new InterstitialAdItem(), this);
    assertTrue(box.getChildAt(0) instanceof InterstitialAdView);
    closeButton().performClick();
    assertEquals(1, ended);
  }
}
