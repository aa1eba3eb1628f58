/*
 * Turns a JSON ad server response into a WebAdConfig for a web banner. isValidResponse screens the
 * raw object first: it must be a JSONObject with a status of 200, matching string fields and
 * present nested objects. parseResponse then casts it and hands it to parseBanner, which fills the
 * shared fields through fillBase and reads timing values from the top level. The display values
 * come from a second JSON document embedded as a string, where pickApiUrl chooses the API url.
 * parseResponse casts without checking, so it relies on isValidResponse having returned true for
 * the same object.
 */
package com.ads;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.loader.NativeBridge;

import org.json.JSONObject;

public class BannerResponseParser2 extends BaseResponseParser {
    /**
     * These are the fallbacks parseBanner uses when a key is absent or not a number: 30 for both
     * refresh times, and 320 by 50 for width and height.
     */
    private final int defaultRefreshTime = 30;
    private final int defaultWidth = 320;
    private final int defaultHeight = 50;
    private final String configString01 = NativeBridge.mnuzE("");
    private final String configString02 = NativeBridge.mnuzE("");
    private final String configString03 = NativeBridge.mnuzE("");
    private final String configString04 = NativeBridge.mnuzE("");
    private final String configString05 = NativeBridge.mnuzE("");
    private final String configString06 = NativeBridge.mnuzE("");
    private final String configString07 = NativeBridge.mnuzE("");
    private final String configString08 = NativeBridge.mnuzE("");
    private final String configString09 = NativeBridge.mnuzE("");
    private final String configString10 = NativeBridge.mnuzE("");
    private final String configString11 = NativeBridge.mnuzE("");
    private final String configString12 = NativeBridge.mnuzE("");
    private final String configString13 = NativeBridge.mnuzE("");
    private final String configString14 = NativeBridge.mnuzE("");
    private final String configString15 = NativeBridge.mnuzE("");
    private final String configString16 = NativeBridge.mnuzE("");
    private final String configString17 = NativeBridge.mnuzE("");
    private final String configString18 = NativeBridge.mnuzE("");
    static final String emptyValueA = "";
    static final String emptyValueB = "";

    // Returns the first non-empty value of three candidate keys, or the fallback value.
    private String pickApiUrl(JSONObject content) {
        // Each candidate is read twice, once for the emptiness test and once for the value.
        // optString returns its fallback when the key is absent, so a missing key is judged by
        // that fallback.
        if (!content.optString(NativeBridge.mnuzE(""), NativeBridge.mnuzE("")).isEmpty()) {
            return content.optString(NativeBridge.mnuzE(""), NativeBridge.mnuzE(""));
        }

        if (!content.optString(NativeBridge.mnuzE(""), NativeBridge.mnuzE("")).isEmpty()) {
            return content.optString(NativeBridge.mnuzE(""), NativeBridge.mnuzE(""));
        }

        // This is the third candidate. If it is also empty, the result is the final fallback
        // string rather than anything from the document.
        return (!content.optString(NativeBridge.mnuzE(""), NativeBridge.mnuzE("")).isEmpty()) ?
                content.optString(NativeBridge.mnuzE(""), NativeBridge.mnuzE("")) : NativeBridge.mnuzE("");
    }

    @Nullable
    public AdInfo parseBanner(@NonNull JSONObject response) {
        WebAdConfig result = new WebAdConfig();
        // The shared fields are filled from the same top-level object before the banner-specific
        // ones below.
        super.fillBase(result, response);
        // optBoolean without a fallback yields false when the key is missing or not a boolean.
        result.setNeedErrorReporting(response.optBoolean(NativeBridge.mnuzE("")));

        result.setRefreshTime(response.optInt(NativeBridge.mnuzE(""), defaultRefreshTime));
        result.setCloseRefreshTime(response.optInt(NativeBridge.mnuzE(""), defaultRefreshTime));
        // The close delay defaults to 500 when absent. The two refresh times share the 30 default.
        result.setCloseDelay(response.optLong(NativeBridge.mnuzE(""), 500L));

        try {
            // The display settings sit in a string field that holds its own JSON text. getString
            // throws if the key is missing, and the constructor throws if the text is not valid
            // JSON. Either failure reaches the catch, so the whole parse returns null even though
            // the timing fields were already set on result.
            JSONObject config = new JSONObject(response.getString(NativeBridge.mnuzE("")));
            result.setUrl(config.optString(NativeBridge.mnuzE("")));
            result.setApiUrl(pickApiUrl(config));
            // The close button defaults to on. The tag type defaults to 0 when absent, and
            // BannerView treats 0 as no tag and loads the url instead.
            result.setAddClose(config.optBoolean(NativeBridge.mnuzE(""), true));
            result.setWidth(config.optInt(NativeBridge.mnuzE(""), defaultWidth));
            result.setHeight(config.optInt(NativeBridge.mnuzE(""), defaultHeight));
            result.setTagType(config.optInt(NativeBridge.mnuzE("")));
            result.setTag(config.optString(NativeBridge.mnuzE("")));
            result.setContainsoptOut(config.optBoolean(NativeBridge.mnuzE("")));
            // Full screen is true only when the value is exactly 1, and an absent key counts as 1.
            // For example, 0 or 2 give false.
            result.setFullScreen(config.optInt(NativeBridge.mnuzE(""), 1) == 1);
        } catch (Exception e) {
            return null;
        }

        return result;
    }

    /**
     * Returns true if the provided response object
     * is valid and must continue processing, false otherwise.
     */
    @Override
    public boolean isValidResponse(@NonNull Object response) {
        if (!(response instanceof JSONObject)) {
            return false;
        }

        JSONObject jsonObject = (JSONObject) response;
        // A missing or non-numeric status reads as 0 and fails this check.
        if (jsonObject.optInt(NativeBridge.mnuzE(""), 0) != 200) {
            return false;
        }

        // This passes when at least one of the three case-insensitive comparisons matches. The
        // response is rejected only when all three fail.
        if (!(jsonObject.optString(NativeBridge.mnuzE(""), NativeBridge.mnuzE("")).equalsIgnoreCase(NativeBridge.mnuzE("")) ||
                jsonObject.optString(NativeBridge.mnuzE(""), NativeBridge.mnuzE("")).equalsIgnoreCase(NativeBridge.mnuzE("")) ||
                jsonObject.optString(NativeBridge.mnuzE(""), NativeBridge.mnuzE("")).equalsIgnoreCase(NativeBridge.mnuzE("")))) {
            return false;
        }

        // The nested object must exist and hold at least one entry. It is fetched twice, once for
        // each test.
        if (jsonObject.optJSONObject(NativeBridge.mnuzE("")) == null
                || jsonObject.optJSONObject(NativeBridge.mnuzE("")).length() == 0) {
            return false;
        }

        if (!jsonObject.optString(NativeBridge.mnuzE(""), NativeBridge.mnuzE("")).equalsIgnoreCase(NativeBridge.mnuzE(""))) {
            return false;
        }

        // This check only asks that a nested object exist. Unlike the check above, an empty object
        // passes.
        if (jsonObject.optJSONObject(NativeBridge.mnuzE("")) == null) {
            return false;
        }

        return true;
    }

    /**
     * Parses the server response and returns
     * an AdInfo object.
     *
     * @return the parsed response, null if something
     * went wrong during the parsing.
     */
    @Nullable
    @Override
    public AdInfo parseResponse(@NonNull Object response) {
        // The cast relies on isValidResponse having accepted this object; any other type throws
        // ClassCastException here.
        return parseBanner((JSONObject) response);
    }

    @Nullable
    @Override
    public DecodedAd parseNone(@NonNull Object response) {
        return null;
    }
}
