/*
 * A serializable AdInfo that holds a web ad's settings: where its content comes from (url, tag and
 * tag type), its size and fullscreen flag, refresh intervals for the normal, close and click
 * cases, and its close-button and opt-out options. It reports type id 8, names
 * BannerResponseParser2 as its parser and needs no preparation before display.
 */
package com.ads;

import android.content.Context;
import android.support.annotation.NonNull;

import app.loader.NativeBridge;

import java.io.Serializable;

public class WebAdConfig extends AdInfo implements Serializable {
    /**
     * The fixed type id that getAdTypeId returns for every instance.
     */
    public static final int TYPE_ID = 8;

    @Override
    public int getAdTypeId() {
        return TYPE_ID;
    }

    @Override
    public Class<? extends BannerResponseParser2> getParser() {
        // The class object is returned rather than an instance, so the caller constructs the
        // parser.
        return BannerResponseParser2.class;
    }


    private String url;
    private int tagType;
    private String tag;
    private int width;
    private int height;

    private boolean isFullScreen;
    private long refreshTime;
    private long closeRefreshTime;
    private long clickRefreshTime;

    /**
     * The opt-out and close-button flags start false; needErrorReporting also defaults to false as
     * an unset boolean.
     */
    private boolean containsoptOut = false;
    private boolean addClose = false;
    private boolean needErrorReporting;
    /**
     * The default close delay of 500 is reported by getCloseDelay until setCloseDelay overrides
     * it; this class applies no unit to it.
     */
    private long addCloseDelay = 500;

    /**
     * Starts at a decoded constant, so getPlacementType has a value before setPlacementType is
     * called.
     */
    private String placementType = NativeBridge.decode("");
    private String apiUrl;

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public String getPlacementType() {
        return placementType;
    }

    public void setPlacementType(String placementType) {
        this.placementType = placementType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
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

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
    }

    public long getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }

    public long getCloseRefreshTime() {
        return closeRefreshTime;
    }

    public void setCloseRefreshTime(long closeRefreshTime) {
        this.closeRefreshTime = closeRefreshTime;
    }

    public long getClickRefreshTime() {
        return clickRefreshTime;
    }

    public void setClickRefreshTime(long clickRefreshTime) {
        this.clickRefreshTime = clickRefreshTime;
    }

    public boolean isContainsoptOut() {
        return containsoptOut;
    }

    public void setContainsoptOut(boolean containsoptOut) {
        this.containsoptOut = containsoptOut;
    }

    public boolean isAddClose() {
        return addClose;
    }

    public void setAddClose(boolean addClose) {
        this.addClose = addClose;
    }

    /**
     * The inherited close-delay accessors are backed by addCloseDelay, so both names read and
     * write one value.
     */
    @Override
    public long getCloseDelay() {
        return addCloseDelay;
    }

    @Override
    public void setCloseDelay(long delay) {
        this.addCloseDelay = delay;
    }

    public boolean isNeedErrorReporting() {
        return needErrorReporting;
    }

    public void setNeedErrorReporting(boolean needErrorReporting) {
        this.needErrorReporting = needErrorReporting;
    }

    /**
     * Delegates to the bean-style getter so both accessors always agree.
     */
    @Override
    public boolean containsOptOut() {
        return isContainsoptOut();
    }

    /**
     * Always returns true and ignores the context; nothing is loaded here before display.
     */
    @Override
    public boolean prepare(@NonNull Context context) {
        return true;
    }
}
