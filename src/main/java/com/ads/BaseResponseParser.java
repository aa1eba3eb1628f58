/*
 * Shared base for JSON ad parsers. parseBytes turns a raw body into a JSONObject through
 * parseJson, and fillBase copies the ad type and subtype, which subclasses such as
 * BannerResponseParser then refine.
 */
package com.ads;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import static app.loader.NativeBridge.decode;

public abstract class BaseResponseParser implements AdParser {

    private static final String BANNER_TYPE_KEY = "banner_type";

    private static final String AD_TYPE_KEY = "adtype";


    /**
     * The bytes are decoded with the platform default charset. A malformed body, or one that is
     * not a JSON object, gives null, so callers must check.
     */
    @Nullable
    public JSONObject parseJson(@NonNull final byte[] response) {
        JSONObject json = null;
        try {
            json = new JSONObject(new String(response));
        } catch (final JSONException e) {
            // null is returned when the body is not a JSON object
        }
        return json;
    }


    public void fillBase(AdInfo data, final JSONObject response) {
        final String adType = response.optString(decode(""), decode(""));
        data.setType(adType);
        // Unlike the ad type, the subtype defaults to null, so a subclass must overwrite it or
        // handle null before comparing it.
        final String bannerType = response.optString(decode(""), null);
        data.setSubType(bannerType);
    }

    @Nullable
    @Override
    public Object parseBytes(@NonNull final byte[] response) {
        return parseJson(response);
    }
}
