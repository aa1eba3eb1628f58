/*
 * Ad type 7, parsed by InterstitialResponseParser. It holds a content URL, an AP impression URL,
 * third-party impression URLs and an opt-out flag, all filled in through setters after
 * construction.
 */
package com.ads;

public class NativeAdBanner extends AdInfo {
    public static final int TYPE_ID = 7;

    private String contentUrl;
    private String apImpressionEvent;
    private String[] thirdPartyImpressionEvents;
    private boolean containsOptOut;

    @Override
    public int getAdTypeId() {
        return TYPE_ID;
    }

    @Override
    public Class<? extends AdParser> getParser() {
        return InterstitialResponseParser.class;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getApImpressionEvent() {
        return apImpressionEvent;
    }

    public void setApImpressionEvent(String apImpressionEvent) {
        this.apImpressionEvent = apImpressionEvent;
    }

    public String[] getThirdPartyImpressionEvents() {
        return thirdPartyImpressionEvents;
    }

    public void setThirdPartyImpressionEvents(String[] thirdPartyImpressionEvents) {
        this.thirdPartyImpressionEvents = thirdPartyImpressionEvents;
    }

    // The AP impression event followed by the third-party ones.
    public String[] getImpressionEvents() {
        // A new array one longer than the third-party list is built on every call. With two
        // third-party events the result has three entries: the AP event at index 0 and the
        // third-party ones at 1 and 2, in their original order.
        String[] events = new String[thirdPartyImpressionEvents.length + 1];
        events[0] = apImpressionEvent;
        System.arraycopy(thirdPartyImpressionEvents, 0, events, 1, thirdPartyImpressionEvents.length);
        return events;
    }

    @Override
    public boolean containsOptOut() {
        return containsOptOut;
    }

    public void setContainsOptOut(boolean containsOptOut) {
        this.containsOptOut = containsOptOut;
    }
}
