/*
 * Ad type 9 with no fields beyond AdInfo. getParser returns null, so code that looks up parsers
 * must handle a type that has none.
 */
package com.ads;

// Type 9: no parser of this code makes one, so it has no parser class.
public class InterstitialAdItem extends AdInfo {
    public static final int TYPE_ID = 9;

    @Override
    public int getAdTypeId() {
        return TYPE_ID;
    }

    @Override
    public Class<? extends AdParser> getParser() {
        return null;
    }
}
