/*
 * Base of every decoded ad: type, subtype, close delay, its type id and the parser class that
 * decodes it. prepare is the hook AdViewBase runs before an ad counts as loaded; by default it
 * accepts the ad.
 */
package com.ads;

import android.content.Context;

import java.io.Serializable;

public abstract class AdInfo implements DecodedAd, Serializable {

    private String type;
    private String subType;
    private long closeDelay;

    /**
     * Builds a throwaway instance through the no-argument constructor only to ask for its parser.
     * Any failure, such as an abstract class or a missing constructor, gives null, and AdViewBase
     * skips that class.
     */
    public static Class<? extends AdParser> findCreativeParserClass(Class<? extends AdInfo> adClass) {
        try {
            return adClass.getDeclaredConstructor().newInstance().getParser();
        } catch (Exception e) {
            return null;
        }
    }

    public abstract int getAdTypeId();

    public abstract Class<? extends AdParser> getParser();

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public long getCloseDelay() {
        return closeDelay;
    }

    public void setCloseDelay(long closeDelay) {
        this.closeDelay = closeDelay;
    }

    public boolean containsOptOut() {
        return false;
    }

    /**
     * Runs on AdViewBase's loading thread; returning false makes the load fail with AdException.
     */
    public boolean prepare(Context context) {
        return true;
    }
}
