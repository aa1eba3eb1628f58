/*
 * Tests the public ad jobs: ApBanner, the docked Ap360Banner and the floating ApWidget. Each
 * reports to one IAirPushAdListener that records events in order and keeps the last prepared ad.
 * Every job's first load fails, so the tests then drive the shown state by hand through
 * showCreative or the load callbacks. They check the opened and closed events, the views attached
 * to the activity content and what destroy or dismiss leave behind. setUp clears ApWidget's static
 * alreadyShowed flag, because it survives between tests.
 */
package com.ads;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Point;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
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
import org.robolectric.shadows.ShadowLooper;

// The public banner, docked banner and widget jobs.
@RunWith(RobolectricTestRunner.class)
public class PublicJobsTest {
  private final List<String> events = new ArrayList<>();
  private IAirPushPreparedAd prepared;
  /**
   * onLoaded also keeps the prepared ad, so the 360 banner test can call show on it.
   */
  private final IAirPushAdListener rec = new IAirPushAdListener() {
    public void onOpened() { events.add("opened"); }
    public void onClosed() { events.add("closed"); }
    public void onFailed(String reason) { events.add("failed"); }
    public void onLoaded(IAirPushPreparedAd ad) { prepared = ad; events.add("loaded"); }
  };
  private Activity activity;

  @Before
  public void setUp() {
    AirPush.init(RuntimeEnvironment.getApplication(), "key", "app");
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    ApWidget.alreadyShowed.set(false);
  }

  /**
   * Polls up to 2000 times with 5 ms sleeps, about ten seconds, idling the main looper each time.
   * It does not assert, so callers check the events themselves.
   */
  private void waitForEvents(int n) throws InterruptedException {
    for (int i = 0; i < 2000 && events.size() < n; i++) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(5);
    }
  }

  /**
   * A bare banner item with only its refresh time set, in seconds; the 360 test passes 1 so that
   * one second of idling ends the ad.
   */
  private static BannerAdItem bannerAd(int refreshSeconds) {
    BannerAdItem ad = new BannerAdItem();
    ad.setRefreshTime(refreshSeconds);
    return ad;
  }

  private View content() {
    return activity.findViewById(android.R.id.content);
  }

  @Test
  public void apBannerFailsOnTheHiddenUrlThenShowsACreativeUntilDestroyed() throws Exception {
    ApBanner banner = new ApBanner(activity);
    activity.setContentView(banner);
    banner.setEventsListener(rec);
    banner.setSize(320, 50);
    banner.load();
    // ThirdPartyRequestBuilder.getUrl: new URL("") of the hidden address, nothing stored
    waitForEvents(1);
    assertEquals(Arrays.asList("failed"), events);
    // The second failure is asserted without waiting, so this load reports it synchronously.
    banner.load();
    assertEquals(Arrays.asList("failed", "failed"), events);

    // showCreative puts a BannerAdView first in the banner and reports opened; destroy then
    // reports closed.
    ApBanner.showCreative(banner, bannerAd(30));
    assertEquals("opened", events.get(2));
    assertTrue(banner.getChildAt(0) instanceof BannerAdView);
    banner.destroy();
    assertEquals(Arrays.asList("failed", "failed", "opened", "closed"), events);
  }

  @Test
  public void ap360BannerHandsOverAPreparedAdThatDocksAtTheBottomUntilItEnds() throws Exception {
    Ap360Banner banner = new Ap360Banner(activity, 0);
    banner.setEventsListener(rec);
    banner.load();
    waitForEvents(1);
    assertEquals(Arrays.asList("failed"), events);

    // Feeds a loaded ad straight into the banner's callback. The listener gets loaded and a
    // prepared ad, and show docks the container in the activity content.
    new BannerLoadCallback(banner).onLoaded(bannerAd(1));
    assertEquals("loaded", events.get(1));
    prepared.show();
    assertEquals("opened", events.get(2));
    assertSame(content(), banner.container.getParent());
    assertTrue(banner.adView.getChildAt(0) instanceof BannerAdView);

    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the refresh time ends the ad
    assertNull(banner.container.getParent());
    assertEquals(Arrays.asList("failed", "loaded", "opened", "closed"), events);
    // The refresh time has already ended the ad, so destroy finds nothing shown and adds no second
    // closed event.
    banner.destroy(); // nothing shown any more
    assertEquals(4, events.size());
  }

  @Test
  public void apWidgetIconOpensAndClosesItsPanelAndIsDismissed() throws Exception {
    ApWidget widget = new ApWidget(activity);
    widget.setEventsListener(rec);
    widget.setSize(60);
    widget.setShowPosition(new Point(10, 20));
    widget.load();
    waitForEvents(1);
    assertEquals(Arrays.asList("failed"), events);
    assertFalse(ApWidget.isAlreadyShowed().get());

    // With alreadyShowed set, the later load fails at once without waiting.
    ApWidget.alreadyShowed.set(true);
    NativeAdBanner ad = new NativeAdBanner();
    ad.setContentUrl("http://127.0.0.1/ad");
    ad.setThirdPartyImpressionEvents(new String[0]);
    new WidgetLoadCallback(widget).onLoaded(ad);
    // The icon sits in the content view at the position set above, with a width of 60 dp converted
    // to pixels.
    ImageView icon = widget.loader.icon;
    assertSame(content(), icon.getParent());
    assertEquals(10f, icon.getX(), 0f);
    assertEquals(20f, icon.getY(), 0f);
    assertEquals(AdUtils.dpToPx(activity, 60), icon.getLayoutParams().width);
    widget.load();
    assertEquals(Arrays.asList("failed", "failed"), events);

    // The icon toggles the panel. The first click reports opened, sets active and attaches the
    // panel; the second click clears active and detaches the panel without a closed event.
    icon.performClick();
    assertEquals("opened", events.get(2));
    assertTrue(widget.loader.active.get());
    BannerViewBase panel = widget.loader.panel;
    assertSame(content(), panel.getParent());
    assertTrue(panel.getChildCount() > 0);
    icon.performClick();
    assertFalse(widget.loader.active.get());
    assertNull(panel.getParent());

    // dismiss removes the icon through the main looper, so the looper is idled before the check;
    // it also reports closed.
    widget.dismiss();
    ShadowLooper.idleMainLooper();
    assertNull(icon.getParent());
    assertEquals(Arrays.asList("failed", "failed", "opened", "closed"), events);
  }
}
