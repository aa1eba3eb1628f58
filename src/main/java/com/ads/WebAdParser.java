/*
 * Parses the raw bytes of a web ad reply into a FeedAdItem: parseBytes delegates to parseJson,
 * isValidResponse accepts or rejects the parsed object, and parseResponse casts it and hands it to
 * parseBanner. Shared fields are filled by fillBanner, while the markup tag and its type come from
 * a nested object.
 */
package com.ads;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.loader.NativeBridge;

import org.json.JSONException;
import org.json.JSONObject;

public class WebAdParser
    extends BannerResponseParser
    implements AdParser
{
    public WebAdParser()
    {
    }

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
        FeedAdItem adinfo = new FeedAdItem();
        fillBanner(adinfo, jsonobject);
        JSONObject jsonobject1 = jsonobject.optJSONObject(NativeBridge.decode(""));
        adinfo.setTag(jsonobject1.optString(NativeBridge.decode("")));
        // optInt gives 0 for a missing tag type, which WebAdView treats as non-positive, so it
        // loads the item's URL instead of the tag.
        adinfo.setTagType(jsonobject1.optInt(NativeBridge.decode("")));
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
            // Uses the platform default charset; invalid JSON returns null.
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
        if (obj instanceof JSONObject)
        {
            JSONObject jsonobject = (JSONObject)obj;
            try
            {
                // Passes only on a success response whose first decoded field equals one of two
                // values ignoring case and whose second equals one of five values exactly.
                if (isSuccessResponse(jsonobject)
                        && (jsonobject.optString(NativeBridge.decode(""), NativeBridge.decode("")).equalsIgnoreCase(NativeBridge.decode(""))
                        || jsonobject.optString(NativeBridge.decode(""), NativeBridge.decode("")).equalsIgnoreCase(NativeBridge.decode("")))
                        && (jsonobject.optString(NativeBridge.decode(""), NativeBridge.decode("")).equals(NativeBridge.decode(""))
                        || jsonobject.optString(NativeBridge.decode(""), NativeBridge.decode("")).equals(NativeBridge.decode(""))
                        || jsonobject.optString(NativeBridge.decode(""), NativeBridge.decode("")).equals(NativeBridge.decode(""))
                        || jsonobject.optString(NativeBridge.decode(""), NativeBridge.decode("")).equals(NativeBridge.decode(""))
                        || jsonobject.optString(NativeBridge.decode(""), NativeBridge.decode("")).equals(NativeBridge.decode(""))))
                {
                    JSONObject content = jsonobject.optJSONObject(NativeBridge.decode(""));
                    // There are two ways to pass: a case-insensitive match on a top-level field
                    // together with a non-empty nested string, or a nested key that is present,
                    // not JSON null, and has a non-empty string.
                    if (jsonobject.optString(NativeBridge.decode(""), NativeBridge.decode("")).equalsIgnoreCase(NativeBridge.decode(""))
                            && !content.optString(NativeBridge.decode(""), NativeBridge.decode("")).isEmpty())
                    {
                        valid = true;
                    }
                    else if (!content.isNull(NativeBridge.decode(""))
                            && !content.optString(NativeBridge.decode(""), NativeBridge.decode("")).isEmpty())
                    {
                        valid = true;
                    }
                }
            }
            catch (Exception e)
            {
                // Any exception during the checks leaves valid false.
                e.getMessage();
            }
        }
        return valid;
    }
}
