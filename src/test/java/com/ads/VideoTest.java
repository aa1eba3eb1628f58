/*
 * Robolectric tests that run SecondaryAdView.show into a BannerViewBase container and then act on
 * the FullScreenVideoView it adds, firing prepare, completion, page-finished and click callbacks
 * by hand through the shadows. Each test builds its ad with ad(), whose params JSON sets the flags
 * read through the hidden keys, and reads progress with count(), since every tracked event adds
 * into a single lifetime entry. The main looper is paused, so runnables the view posts, such as
 * the start of playback and the end card timeout, run only when idle() or idleFor() is called.
 * Listener callbacks collect in calls, which is new for each test.
 */
package com.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
  private Activity activity;
  private BannerViewBase container;
  /**
   * Holds listener callbacks in order: the strings "loaded" and "closed", or the exception itself
   * for an error, so a test can compare the whole sequence at once.
   */
  private final List<Object> calls = new ArrayList<>();
  private final AdListener listener = new AdListener() {
    @Override public void onLoaded() { calls.add("loaded"); }
    @Override public void onError(Exception e) { calls.add(e); }
    @Override public void onClosed() { calls.add("closed"); }
  };

  @Before
  public void setUp() {
    // The SDK is initialised with fixed key and app ids against each test's fresh application
    // before any ad view is built.
    AirPush.init(RuntimeEnvironment.getApplication(), "key", "app");
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    container = new BannerViewBase(activity);
    // The container is placed in the activity, so the ad views added to it are attached to a
    // window.
    activity.setContentView(container);
  }

  // Hidden keys are "": {"": 1} sets urlMode 1 (pages load their url) and every other int field to 1.
  private static VideoAdInfo ad(int type, String params, boolean endCard, boolean contentBar)
      throws Exception {
    VideoAdInfo ad = new VideoAdInfo();
    // The type is set again per test: 0 plays the file through VideoView, while 1 takes the stream
    // path that the last test shows failing.
    ad.setVideoParams(new VideoParams("video/mp4", "", 320, 240));
    ad.getVideoParams().type = type;
    ad.setVideoWebUrl("http://127.0.0.1/video.mp4");
    ad.setVideoClickThrough("http://127.0.0.1/click");
    ad.setEvents(new AdEvents());
    ad.setAdParams(new AdParams(params));
    // With 5000 ms the end card closes after 4900 ms but by 5100 ms from completion, as the end
    // card test checks.
    ad.setCloseDelay(5000);
    // The end card and the content bar are optional; without an end card, completion finishes at
    // once, as the first test shows.
    if (endCard) {
      ad.setEndCard(new Companion());
      ad.getEndCard().url = "http://127.0.0.1/card";
      ad.getEndCard().content = "http://127.0.0.1/card-content";
    }
    if (contentBar) {
      ad.setContentBar(new Companion());
      ad.getContentBar().url = "http://127.0.0.1/bar";
    }
    return ad;
  }

  private FullScreenVideoView show(VideoAdInfo ad) {
    // The show adds the video view to the container synchronously; the loop picks it out among any
    // other children and returns null if none was added.
    new SecondaryAdView(activity, 0).show(container, ad, listener);
    for (int i = 0; i < container.getChildCount(); i++) {
      if (container.getChildAt(i) instanceof FullScreenVideoView) {
        return (FullScreenVideoView) container.getChildAt(i);
      }
    }
    return null;
  }

  private static void idle() {
    // Runs everything queued on the paused main looper up to now without moving the clock forward.
    shadowOf(Looper.getMainLooper()).idle();
  }

  // The hidden keys are all "": every counter adds into lifetimeEvents[""].
  private static Object count(VideoAdInfo ad) {
    // The return type is Object because the entry changes type: counts compare as Integer, while
    // the value finish() stores compares as the Long 30000L.
    return ad.getLifetimeEvents().get("");
  }

  @Test
  public void fullScreenVideoPlaysCountsPlaybackAndFinishesAtItsEnd() throws Exception {
    VideoAdInfo ad = ad(0, "{}", false, false);
    FullScreenVideoView view = show(ad);
    ShadowVideoView video = shadowOf(view.videoView);
    // Before the looper runs, the video has not started; the posted ShowRunnable starts it.
    assertNotEquals(ShadowVideoView.START, video.getCurrentVideoState());
    assertEquals(1, count(ad)); // the show itself
    idle(); // ShowRunnable
    assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    assertEquals("http://127.0.0.1/video.mp4", video.getVideoURIString());

    // The first frame adds one to the counter (2), the pause adds nothing and the resume adds one
    // more (3).
    video.getOnPreparedListener().onPrepared(null); // first frame
    view.dispatchWindowVisibilityChanged(View.GONE);
    assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
    view.dispatchWindowVisibilityChanged(View.VISIBLE);
    assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    assertEquals(3, count(ad)); // PlaybackEndListener counts resumes, not pauses

    // The click adds to the counter (4) and opens the click-through url as an activity intent,
    // read back from the shadow application.
    view.videoView.performClick();
    assertEquals(4, count(ad));
    Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals("http://127.0.0.1/click", opened.getDataString());

    // The duration is set before completion because finish() works out the time left from it; with
    // the shadow's position still at 0, all 30000 ms remain.
    video.setDuration(30000);
    video.getOnCompletionListener().onCompletion(null);
    // finish(): lifetime events get the remaining time and go to TrackingTask, whose hidden URL
    // ("") fails quietly in new URL(""); the container is emptied and the listener told.
    assertEquals(30000L, count(ad));
    assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
    assertEquals(0, view.getChildCount());
    assertEquals(List.of("closed"), calls);
  }

  @Test
  public void expandButtonTogglesTheVideoBetweenItsSizeAndTheWholeContainer() throws Exception {
    FullScreenVideoView view = show(ad(0, "{}", false, false));
    idle();
    // Before any click the view keeps its own wrap-content size; each click flips expanded and
    // swaps the height between MATCH_PARENT and WRAP_CONTENT.
    assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, view.getLayoutParams().width);
    view.expandButton.performClick();
    assertTrue(view.expanded);
    assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams().height);
    view.expandButton.performClick();
    assertFalse(view.expanded);
    assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, view.getLayoutParams().height);
  }

  @Test
  public void endCardAndCompanionLoadTheirPagesAndTheCardStaysForTheCloseDelay() throws Exception {
    // {"": 1} sets urlMode 1, so the companion loads its url during the show, before the looper
    // runs, and the end card loads its url rather than its content.
    VideoAdInfo ad = ad(0, "{\"\": 1}", true, true);
    FullScreenVideoView view = show(ad);
    assertEquals("http://127.0.0.1/bar", shadowOf(view.companion).getLastLoadedUrl());
    idle();
    shadowOf(view.videoView).getOnCompletionListener().onCompletion(null);
    ShadowWebView card = shadowOf(view.endCard);
    assertEquals("http://127.0.0.1/card", card.getLastLoadedUrl());
    // The show and the completion make 2; no prepare was fired here, so no video frame was
    // counted.
    assertEquals(2, count(ad));
    card.getWebViewClient().onPageFinished(view.endCard, "http://127.0.0.1/card");
    assertEquals(3, count(ad)); // the card's first frame

    // The close delay runs from completion: nothing closes by 4900 ms, and the TimeoutRunnable
    // closes the ad by 5100 ms.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
    assertTrue(calls.isEmpty());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // TimeoutRunnable
    assertEquals(List.of("closed"), calls);
  }

  @Test
  public void fullscreenAdFillsTheContainerAndItsEndCardHasNoTimeout() throws Exception {
    VideoAdInfo ad = ad(0, "{\"\": 1}", true, false);
    // needFullscreen makes the view fill the container's width and removes the end card timeout,
    // so a minute of idling closes nothing.
    ad.setNeedFullscreen(true);
    FullScreenVideoView view = show(ad);
    idle();
    assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams().width);
    shadowOf(view.videoView).getOnCompletionListener().onCompletion(null);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
    assertTrue(calls.isEmpty());
  }

  @Test
  public void endCardClicksOnlyAfterATouchAndWithTrackingOffOpenTheirUrl() throws Exception {
    // {"": true}: clickTrackingDisabled; urlMode 0 and endCardContentType 0 load the content url.
    FullScreenVideoView view = show(ad(0, "{\"\": true}", true, false));
    idle();
    shadowOf(view.videoView).getOnCompletionListener().onCompletion(null);
    assertEquals("http://127.0.0.1/card-content", shadowOf(view.endCard).getLastLoadedUrl());
    android.webkit.WebViewClient client = shadowOf(view.endCard).getWebViewClient();
    // Before any touch the client does not take the link, so the web view would load it itself;
    // once touched is set, the client takes it and opens it as an intent.
    assertFalse(client.shouldOverrideUrlLoading(view.endCard, "http://127.0.0.1/link"));
    view.endCard.touched = true;
    assertTrue(client.shouldOverrideUrlLoading(view.endCard, "http://127.0.0.1/link"));
    Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals("http://127.0.0.1/link", opened.getDataString());
  }

  @Test
  public void pageScriptsReportClicksOnlyFromTheAdsOwnPage() throws Exception {
    FullScreenVideoView view = show(ad(0, "{\"\": true}", true, false));
    idle();
    shadowOf(view.videoView).getOnCompletionListener().onCompletion(null);
    // jsBridge is the object the page's scripts call; the cast lets the test call click just as a
    // script would.
    EndCardJsInterface card = (EndCardJsInterface) view.endCard.jsBridge;
    card.click("http://127.0.0.1/link");
    // click posts its work to the main thread, so the intent shows up only after idle().
    idle();
    Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals("http://127.0.0.1/link", opened.getDataString());
    // Once the view's url has left the card's own page, clicks from scripts are dropped and no
    // activity starts.
    view.endCard.loadUrl("http://example.com/next"); // the card's page sent the view on
    card.click("http://127.0.0.1/link");
    idle();
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

    Companion bar = new Companion();
    bar.url = "http://127.0.0.1/bar";
    // A separate AdWebView with its own listener shows that AdJsInterface keeps the same rule: the
    // click from its own page reaches onClick as an IntentEvent, and the one sent after navigating
    // away does not.
    AdWebView page = new AdWebView(activity, new AdParams("{\"\": 1}"), bar, new EndCardListener() {
      @Override public void onPause() {}
      @Override public void onVideoEnd(PlayerEvent event) {}
      @Override public void onResume() {}
      @Override public void onClick(PlayerEvent event) { calls.add(((IntentEvent) event).url); }
    });
    container.addView(page);
    new AdJsInterface(page).click("http://127.0.0.1/a");
    idle();
    page.loadUrl("http://example.com/next");
    new AdJsInterface(page).click("http://127.0.0.1/b");
    idle();
    assertEquals(List.of("http://127.0.0.1/a"), calls);
  }

  @Test
  public void streamVideoStopsInVideoWebViewOnTheHiddenBaseUrlSuffix() throws Exception {
    // VideoWebView.java:83: endsWith("") is always true, lastIndexOf("") is the length,
    // substring(length, length - 1) throws; the show reports it to the listener.
    new SecondaryAdView(activity, 0).show(container, ad(1, "{}", false, false), listener);
    // The show catches the failure and passes it to onError, so the first recorded call is the
    // exception itself.
    assertTrue(calls.get(0) instanceof StringIndexOutOfBoundsException);
  }
}
