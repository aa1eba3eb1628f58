package com.ads;

import android.content.Context;

/**
 * Ad type 5, a banner variant parsed by WebAdParser that carries a tag and a tag type. prepare
 * always succeeds at once.
 */
public class FeedAdItem extends BannerAdItem {
    public static final int TYPE_ID = 5;

    /**
     * tag and tagType are plain holders; nothing in this class checks or interprets them.
     */
    private String tag;
    private int tagType;

    @Override
    public int getAdTypeId() {
        return TYPE_ID;
    }

    @Override
    public Class<? extends AdParser> getParser() {
        return WebAdParser.class;
    }

    // A web ad shows its tag or URL: it needs no image.
    @Override
    public boolean prepare(Context context) {
        return true;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }
}
