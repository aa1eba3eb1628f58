/*
 * Holds a banner ad's decoded data: target and image URLs, colours, size, timers, flags and
 * tracking events. prepare downloads the image on the loading thread, and BannerAdHolder reads the
 * timers and events while the ad is shown. getAdTypeId and getParser tie the class to type id 1
 * and BannerResponseParser. Serializable, but the downloaded bitmap is not.
 */
package com.ads;

import android.content.Context;
import android.graphics.Bitmap;

public class BannerAdItem extends AdInfo {
    public static final int TYPE_ID = 1;

    private String url;
    private String adImageUrl;
    private String bannerBackgroundColor;
    private String apiUrl;
    private int width;
    private int height;
    /**
     * Seconds before BannerAdHolder ends the shown banner; it is multiplied by 1000 to get
     * milliseconds.
     */
    private int refreshTime;
    /**
     * Seconds before the banner ends after a click, replacing the running refresh timer.
     */
    private int clickRefreshTime;
    private int closeRefreshTime;
    private long closableDelay;
    private long clickableDelayMills;
    private boolean needAddCloseButton;
    private boolean needAlertBeforeAction;
    private boolean containsOptOut;
    private String apClickEvent;
    private String apImpressionEvent;
    private String apErrorEvent;
    private String apCloseEvent;
    private String[] tpClickEvents;
    private String[] tpImpressionEvents;
    /**
     * Transient, so a copy rebuilt from its serialized form has a null bitmap until prepare runs
     * again.
     */
    private transient Bitmap bitmap;

    @Override
    public int getAdTypeId() {
        return TYPE_ID;
    }

    @Override
    public Class<? extends AdParser> getParser() {
        return BannerResponseParser.class;
    }

    /**
     * Downloads synchronously; a failed download leaves the bitmap null, and returning false makes
     * AdViewBase reject the ad.
     */
    @Override
    public boolean prepare(Context context) {
        bitmap = BitmapDownloader.downloadBitmap(getAdImageUrl());
        return bitmap != null;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAdImageUrl() {
        return adImageUrl;
    }

    public void setAdImageUrl(String adImageUrl) {
        this.adImageUrl = adImageUrl;
    }

    public String getBannerBackgroundColor() {
        return bannerBackgroundColor;
    }

    public void setBannerBackgroundColor(String bannerBackgroundColor) {
        this.bannerBackgroundColor = bannerBackgroundColor;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(int refreshTime) {
        this.refreshTime = refreshTime;
    }

    public int getClickRefreshTime() {
        return clickRefreshTime;
    }

    public void setClickRefreshTime(int clickRefreshTime) {
        this.clickRefreshTime = clickRefreshTime;
    }

    public int getCloseRefreshTime() {
        return closeRefreshTime;
    }

    public void setCloseRefreshTime(int closeRefreshTime) {
        this.closeRefreshTime = closeRefreshTime;
    }

    public long getClosableDelay() {
        return closableDelay;
    }

    public void setClosableDelay(long closableDelay) {
        this.closableDelay = closableDelay;
    }

    public long getClickableDelayMills() {
        return clickableDelayMills;
    }

    public void setClickableDelayMills(long clickableDelayMills) {
        this.clickableDelayMills = clickableDelayMills;
    }

    public boolean isNeedAddCloseButton() {
        return needAddCloseButton;
    }

    public void setNeedAddCloseButton(boolean needAddCloseButton) {
        this.needAddCloseButton = needAddCloseButton;
    }

    public boolean isNeedAlertBeforeAction() {
        return needAlertBeforeAction;
    }

    public void setNeedAlertBeforeAction(boolean needAlertBeforeAction) {
        this.needAlertBeforeAction = needAlertBeforeAction;
    }

    @Override
    public boolean containsOptOut() {
        return containsOptOut;
    }

    public void setContainsOptOut(boolean containsOptOut) {
        this.containsOptOut = containsOptOut;
    }

    public String getApClickEvent() {
        return apClickEvent;
    }

    public void setApClickEvent(String apClickEvent) {
        this.apClickEvent = apClickEvent;
    }

    public String getApImpressionEvent() {
        return apImpressionEvent;
    }

    public void setApImpressionEvent(String apImpressionEvent) {
        this.apImpressionEvent = apImpressionEvent;
    }

    public String getApErrorEvent() {
        return apErrorEvent;
    }

    public void setApErrorEvent(String apErrorEvent) {
        this.apErrorEvent = apErrorEvent;
    }

    public String getApCloseEvent() {
        return apCloseEvent;
    }

    public void setApCloseEvent(String apCloseEvent) {
        this.apCloseEvent = apCloseEvent;
    }

    public String[] getTpClickEvents() {
        return tpClickEvents;
    }

    public void setTpClickEvents(String[] tpClickEvents) {
        this.tpClickEvents = tpClickEvents;
    }

    public String[] getTpImpressionEvents() {
        return tpImpressionEvents;
    }

    public void setTpImpressionEvents(String[] tpImpressionEvents) {
        this.tpImpressionEvents = tpImpressionEvents;
    }
}
