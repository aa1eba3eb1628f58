/*
 * Turns the raw bytes of a text-ad reply into a BannerAdInfo: parseBytes hands the bytes to
 * parseJson, isValidResponse checks the parsed object, and parseResponse casts it and delegates to
 * parseBanner. Shared banner fields come from fillBanner, and the text fields come from a nested
 * object.
 */
package com.ads;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.loader.NativeBridge;

import org.json.JSONException;
import org.json.JSONObject;

public class TextAdParser
    extends BannerResponseParser
	implements AdParser
{

    @Override
    @Nullable
    public AdInfo parseResponse(@NonNull Object obj)
    {
        return parseBanner((JSONObject)obj);
    }

    @Override
    @Nullable
    public AdInfo parseBanner(@NonNull JSONObject jsonobject)
    {
        BannerAdInfo adinfo = new BannerAdInfo();
        // Common banner fields are read from the top-level object before the local variable is
        // rebound to the nested object that holds the text fields.
        fillBanner(adinfo, jsonobject);
        jsonobject = jsonobject.optJSONObject(NativeBridge.decode(""));
        adinfo.setTitle(jsonobject.optString(NativeBridge.decode("")));
        // optString returns the supplied decoded default when the key is missing.
        adinfo.setTextColor(jsonobject.optString(NativeBridge.decode(""), NativeBridge.decode("")));
        adinfo.setText(jsonobject.optString(NativeBridge.decode(""), NativeBridge.decode("")));
        return adinfo;
    }

    @Override
    @Nullable
    public Object parseBytes(@NonNull byte[] bytes)
    {
        return parseJson(bytes);
    }

    @Override
    @Nullable
    public JSONObject parseJson(@NonNull byte[] bytes)
    {
        try
        {
            // Bytes are decoded with the platform default charset; malformed JSON yields null
            // rather than an exception.
            return new JSONObject(new String(bytes));
        }
        catch (JSONException e)
        {
            return null;
        }
    }

    @Override
    public boolean isValidResponse(@NonNull Object obj)
    {
        boolean valid = false;
        if (!(obj instanceof JSONObject))
            return valid;
        JSONObject jsonobject = (JSONObject)obj;
        try
        {
            // Both top-level strings must match decoded constants, the first ignoring case and the
            // second exactly; missing keys fall back to decoded defaults.
            if (isSuccessResponse(jsonobject)
                    && jsonobject.optString(NativeBridge.decode(""), NativeBridge.decode("")).equalsIgnoreCase(NativeBridge.decode(""))
                    && jsonobject.optString(NativeBridge.decode(""), NativeBridge.decode("")).equals(NativeBridge.decode("")))
            {
                JSONObject content = jsonobject.optJSONObject(NativeBridge.decode(""));
                // The nested string must be non-empty and the integer at most 0, so a missing
                // integer counts as 0 and passes. Any exception leaves the result false.
                if (!content.optString(NativeBridge.decode(""), NativeBridge.decode("")).isEmpty()
                        && content.optInt(NativeBridge.decode(""), 0) <= 0)
                {
                    valid = true;
                }
            }
        }
        catch (Exception e)
        {
            e.getMessage();
        }
        return valid;
    }
}
