/*
 * Tests the response parsers and the mapping from ad classes to their parser classes.
 * CompositeDecoder tries every parser and returns null when none accepts a response, which the
 * first test expects. The other tests call parseResponse directly on a JSON object or a VAST
 * string and check the fields of the returned ad item. These include defaults such as a 320 by 50
 * banner with a 30 second refresh.
 */
package com.ads;

import static org.junit.Assert.*;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Every hidden key is "" at run time. Each parser's isValidResponse needs one "" key to hold
// two kinds of value at once (a 200 status and an object, or 200 and ""), so none accepts;
// the parse steps are run through parseResponse.
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {
  /**
   * The same URL string is put under every key the parsers read, so every string field filled from
   * the response equals IMG.
   */
  private static final String IMG = "http://127.0.0.1/a.png";

  /**
   * Builds a new instance of each parser, in the order CompositeDecoder receives them.
   */
  private static AdParser[] all() {
    return new AdParser[] {new BannerResponseParser(), new BannerResponseParser2(),
        new InterstitialResponseParser(), new TextAdParser(), new WebAdParser(), new VastParser()};
  }

  @Test public void noParserAcceptsResponsesWithBlankKeys() {
    assertNull(new CompositeDecoder(all()).decode("{\"\":200}".getBytes()));
    assertNull(new CompositeDecoder(all()).decode("<VAST><Ad><InLine/></Ad></VAST>".getBytes()));
  }

  @Test public void bannerParsersReadTheAdsObject() throws Exception {
    // All four JSON parsers get this one nested object; fields they do not find keep defaults, for
    // example width 320, height 50, refresh time 30 and no click events.
    JSONObject json = new JSONObject().put("", new JSONObject().put("", IMG));

    BannerAdItem banner = (BannerAdItem) new BannerResponseParser().parseResponse(json);
    assertEquals(IMG, banner.getAdImageUrl());
    assertEquals(IMG, banner.getUrl());
    assertEquals(320, banner.getWidth());
    assertEquals(50, banner.getHeight());
    assertEquals(30, banner.getRefreshTime());
    assertTrue(banner.isNeedAddCloseButton());
    assertFalse(banner.containsOptOut());
    assertEquals(0, banner.getTpClickEvents().length);

    BannerAdInfo text = (BannerAdInfo) new TextAdParser().parseResponse(json);
    assertEquals(IMG, text.getTitle());
    assertEquals(IMG, text.getText());
    assertEquals(IMG, text.getAdImageUrl());

    FeedAdItem feed = (FeedAdItem) new WebAdParser().parseResponse(json);
    assertEquals(IMG, feed.getTag());
    assertEquals(0, feed.getTagType());

    WebAdConfig web = (WebAdConfig) new BannerResponseParser2().parseResponse(json);
    assertEquals(IMG, web.getTag());
    assertEquals(320, web.getWidth());
    assertTrue(web.isFullScreen());
  }

  @Test public void interstitialParserReadsContentAndImpressions() throws Exception {
    // Parsing an array shows how the ad is built: the content URL is the array's JSON text, and
    // the impression list holds that text followed by each element, giving two entries here.
    JSONObject json = new JSONObject("{\"\":[\"imp\"]}");
    NativeAdBanner ad = (NativeAdBanner) new InterstitialResponseParser().parseResponse(json);
    assertEquals("[\"imp\"]", ad.getContentUrl());
    assertArrayEquals(new String[] {"[\"imp\"]", "imp"}, ad.getImpressionEvents());
  }

  @Test public void vastParserStopsAtBlankTagName() {
    // getElementsByTagName("") finds no <Ad>: the parse fails, and no half-filled ad comes back
    assertNull(new VastParser()
        .parseResponse("<VAST><Ad><InLine><AdTitle>t</AdTitle></InLine></Ad></VAST>"));
  }

  @Test public void eachAdClassNamesItsParser() {
    // Each ad class maps to the class of the parser that builds it; InterstitialAdItem and the
    // AdInfo base map to null.
    assertEquals(BannerResponseParser.class, AdInfo.findCreativeParserClass(BannerAdItem.class));
    assertEquals(TextAdParser.class, AdInfo.findCreativeParserClass(BannerAdInfo.class));
    assertEquals(WebAdParser.class, AdInfo.findCreativeParserClass(FeedAdItem.class));
    assertEquals(InterstitialResponseParser.class, AdInfo.findCreativeParserClass(NativeAdBanner.class));
    assertEquals(VastParser.class, AdInfo.findCreativeParserClass(VideoAdInfo.class));
    assertEquals(BannerResponseParser2.class, AdInfo.findCreativeParserClass(WebAdConfig.class));
    assertNull(AdInfo.findCreativeParserClass(InterstitialAdItem.class));
    assertNull(AdInfo.findCreativeParserClass(AdInfo.class));
  }
}
