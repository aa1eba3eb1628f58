/*
 * Text banner ad: the image banner's data plus title, text and text colour, decoded by
 * TextAdParser.
 */
package com.ads;

public class BannerAdInfo extends BannerAdItem {
    /**
     * Hides the parent's TYPE_ID, so getAdTypeId returns 3 for text banners; prepare is inherited,
     * so the image must download too.
     */
    public static final int TYPE_ID = 3;

    private String title;
    private String text;
    private String textColor;

    @Override
    public int getAdTypeId() {
        return TYPE_ID;
    }

    @Override
    public Class<? extends AdParser> getParser() {
        return TextAdParser.class;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }
}
