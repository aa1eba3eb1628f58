/*
 * Converts a JSON ad server response into a NativeAdBanner for the interstitial flow.
 * isValidResponse requires a JSONObject with a status of 200, two string fields that match
 * expected values ignoring case, and one non-empty string field. parseResponse then casts the
 * object and calls parseInterstitial. That method fills the shared fields, the content url, the
 * impression events and the opt-out flag. A missing content url makes the whole result null.
 */
package com.ads;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.loader.NativeBridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InterstitialResponseParser extends BaseResponseParser {
    private static final String urlKey = "url";
    private static final String impUrlKey = "impurl";
    private static final String optOutKey = "optout";
    private static final String statusKey = "status";
    private static final String messageKey = "message";
    private static final String impBeaconKey = "imp_beacon";
    private static final String adTypeKey = "adtype";

    /**
     * Copies a JSON array into a String array, and a null array gives an empty array. If getString
     * throws for any element, the stack trace is printed and the method returns null instead of a
     * partial array.
     */
    private static String[] toStringArray(@Nullable JSONArray jsonArray) {
        if (jsonArray == null) {
            return new String[0];
        }

        try {
            String[] urls = new String[jsonArray.length()];

            for (int i = 0; i < jsonArray.length(); i++) {
                urls[i] = jsonArray.getString(i);
            }

            return urls;
        } catch (JSONException jsone) {
            jsone.printStackTrace();
        }

        return null;
    }

    /**
     * Parses the server response and returns
     * an AdInfo object.
     *
     * @return the parsed response, null if something
     * went wrong during the parsing.
     */
    @Nullable
    public AdInfo parseInterstitial(@NonNull JSONObject response) {
        NativeAdBanner result = new NativeAdBanner();
        super.fillBase(result, response);
        try {
            // getString makes the content url required, so without it the catch discards the
            // partly filled result. The other reads are opt reads: a missing value becomes an
            // empty string, an empty array or false.
            result.setContentUrl(response.getString(NativeBridge.mnuzE("")));
            result.setApImpressionEvent(response.optString(NativeBridge.mnuzE("")));
            // This setter may receive null when toStringArray fails on an element.
            result.setThirdPartyImpressionEvents(toStringArray(response.optJSONArray(NativeBridge.mnuzE(""))));
            result.setContainsOptOut(response.optBoolean(NativeBridge.mnuzE("")));
        } catch (JSONException jsonex) {
            result = null;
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
        if (!jsonObject.optString(NativeBridge.mnuzE(""), NativeBridge.mnuzE("")).equalsIgnoreCase(NativeBridge.mnuzE(""))) {
            return false;
        }
        if (!jsonObject.optString(NativeBridge.mnuzE(""), NativeBridge.mnuzE("")).equalsIgnoreCase(NativeBridge.mnuzE(""))) {
            return false;
        }
        // The response is rejected when this field is missing or empty.
        if (jsonObject.optString(NativeBridge.mnuzE(""), NativeBridge.mnuzE("")).isEmpty()) {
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
        return parseInterstitial((JSONObject) response);
    }

    @Nullable
    @Override
    public DecodedAd parseNone(@NonNull Object response) {
        return null;
    }
}
