package com.ads;

import java.util.HashMap;

/**
 * Parsed data of a video ad, created through VastParser and identified by type id 2. It holds the
 * video's source and parameters, the optional end card and content bar companions, click-through
 * and tracking events, duration and skip settings, and display texts. lifetimeEvents is a map
 * keyed by name that addLifeTimeEvent fills; a repeated key replaces the earlier value. Every
 * other field is a plain value set by its setter, and it stays null, false or 0 until that setter
 * is called.
 */
public class VideoAdInfo extends AdInfo {
    public static final int TYPE_ID = 2;

    private AdParams adParams;
    private Companion endCard;
    /**
     * When this is non-null, VideoAdContainer adds a companion bar at the bottom; when it is null,
     * there is no bar.
     */
    private Companion contentBar;
    private String videoWebUrl;
    private VideoParams videoParams;
    private AdEvents events;
    private boolean needFullscreen;
    private String videoClickThrough;
    private long duration;
    private boolean skipable;
    private long skipableOffset;
    private String title;
    private String description;
    private String advertiserName;
    private final HashMap<String, Object> lifetimeEvents = new HashMap<>();

    @Override
    public int getAdTypeId() {
        return TYPE_ID;
    }

    @Override
    public Class<? extends AdParser> getParser() {
        return VastParser.class;
    }

    public AdParams getAdParams() {
        return adParams;
    }

    public void setAdParams(AdParams adParams) {
        this.adParams = adParams;
    }

    public Companion getEndCard() {
        return endCard;
    }

    public void setEndCard(Companion endCard) {
        this.endCard = endCard;
    }

    public Companion getContentBar() {
        return contentBar;
    }

    public void setContentBar(Companion contentBar) {
        this.contentBar = contentBar;
    }

    public String getVideoWebUrl() {
        return videoWebUrl;
    }

    public void setVideoWebUrl(String videoWebUrl) {
        this.videoWebUrl = videoWebUrl;
    }

    public VideoParams getVideoParams() {
        return videoParams;
    }

    public void setVideoParams(VideoParams videoParams) {
        this.videoParams = videoParams;
    }

    public AdEvents getEvents() {
        return events;
    }

    public void setEvents(AdEvents events) {
        this.events = events;
    }

    public boolean isNeedFullscreen() {
        return needFullscreen;
    }

    public void setNeedFullscreen(boolean needFullscreen) {
        this.needFullscreen = needFullscreen;
    }

    public String getVideoClickThrough() {
        return videoClickThrough;
    }

    public void setVideoClickThrough(String videoClickThrough) {
        this.videoClickThrough = videoClickThrough;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isSkipable() {
        return skipable;
    }

    public void setSkipable(boolean skipable) {
        this.skipable = skipable;
    }

    public long getSkipableOffset() {
        return skipableOffset;
    }

    public void setSkipableOffset(long skipableOffset) {
        this.skipableOffset = skipableOffset;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    public void setAdvertiserName(String advertiserName) {
        this.advertiserName = advertiserName;
    }

    public void addLifeTimeEvent(String key, Object value) {
        lifetimeEvents.put(key, value);
    }

    /**
     * This returns the live map, not a copy, so any change a caller makes is seen by every other
     * holder.
     */
    public HashMap<String, Object> getLifetimeEvents() {
        return lifetimeEvents;
    }
}
