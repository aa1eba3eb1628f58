/*
 * Turns a JSON ad response into a BannerAdItem. parseResponse casts the object, and parseBanner
 * creates an item that fillBanner fills, first through the base fields and then from the nested
 * ads object. isValidResponse accepts a response only if it passes isSuccessResponse, a status
 * string, one of two ad types and a check on the ads object's image URL. The API URL picked from
 * the ads object becomes the source of the tracking URLs: a per-subtype event code replaces a
 * token in it. Missing keys fall back to defaults such as a 30 second refresh, a width of 320 and
 * a height of 50.
 */
package com.ads;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static app.loader.NativeBridge.decode;

public class BannerResponseParser extends BaseResponseParser {

    /**
     * Returns the URL unchanged when the token is absent; otherwise String.replace swaps every
     * occurrence, so with code 13 each token becomes "13".
     */
    private static String replaceToken(String url, String eventCode) {
        if (url.contains(decode(""))) {
            return url.replace(decode(""), eventCode);
        }
        return url;
    }

    @NonNull
    private static String[] getStringArray(String key, JSONObject params) {
        String[] result;
        try {
            final JSONArray jsonArray = params.getJSONArray(key);
            result = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                result[i] = jsonArray.getString(i);
            }
        } catch (final JSONException e) {
            result = new String[0];
        }
        return result;
    }

    /**
     * Tries three keys in a fixed order and returns the first non-empty value, falling back to a
     * decoded default when all three are empty.
     */
    private String pickUrl(final JSONObject ads) {
        if (!ads.optString(decode(""), decode("")).isEmpty()) {
            return ads.optString(decode(""), decode(""));
        } else if (!ads.optString(decode(""), decode("")).isEmpty()) {
            return ads.optString(decode(""), decode(""));
        } else if (!ads.optString(decode(""), decode("")).isEmpty()) {
            return ads.optString(decode(""), decode(""));
        } else {
            return decode("");
        }
    }

    /**
     * Two ad types use the default width. For any other type the nested object's width is read
     * with 320 as fallback, so that object must be present.
     */
    private int resolveWidth(final JSONObject data) {
        final String type = data.optString(decode(""), decode(""));
        if (type.equals(decode("")) || type.equals(decode(""))) {
            return DefaultValues.defaultWidth();
        }
        return data.optJSONObject(decode("")).optInt(decode(""), 320);
    }

    @Nullable
    @Override
    public AdInfo parseResponse(@NonNull final Object response) {
        // The response must be a JSONObject; any other type fails the cast with
        // ClassCastException.
        return parseBanner((JSONObject) response);
    }

    @Nullable
    public AdInfo parseBanner(@NonNull final JSONObject response) {
        final BannerAdItem data = new BannerAdItem();
        this.fillBanner(data, response);
        return data;
    }

    /**
     * fillBase sets type and subtype first; the next lines overwrite both with values read using
     * decoded defaults, so the subtype is no longer the null that fillBase can leave and the
     * equals calls below can use it.
     */
    public void fillBanner(BannerAdItem banner, JSONObject response) {
        super.fillBase(banner, response);

        final String adType = response.optString(decode(""), decode(""));
        final String bannerType = response.optString(decode(""), decode(""));
        banner.setType(adType);
        banner.setSubType(bannerType);
        // Defaults when keys are absent: a refresh of 30, click and close refresh of 45 each, and
        // a closable delay of 500 ms.
        final int refreshTime = response.optInt(decode(""), 30);
        banner.setRefreshTime(refreshTime);

        final int clickRefreshTime = response.optInt(decode(""), 45);
        banner.setClickRefreshTime(clickRefreshTime);

        final int closeRefreshTime = response.optInt(decode(""), 45);
        banner.setCloseRefreshTime(closeRefreshTime);

        final long closableDelay = response.optLong(decode(""), 500L);
        banner.setClosableDelay(closableDelay);

        final boolean needAddCloseButton = response.optBoolean(decode(""), true);
        banner.setNeedAddCloseButton(needAddCloseButton);


        // The ads object must be present, because every later read goes through it directly.
        final JSONObject ads = response.optJSONObject(decode(""));
        final String adReferUrl = ads.optString(decode(""), decode(""));

        banner.setUrl(adReferUrl);

        // Any nonzero integer enables the confirmation alert; a missing key reads as 0, which
        // gives false.
        final boolean actionRequiresConfirmation = ads.optInt(decode(""), 0) != 0;
        banner.setNeedAlertBeforeAction(actionRequiresConfirmation);

        final String adImgUrl = ads.optString(decode(""), decode(""));
        banner.setAdImageUrl(adImgUrl);

        banner.setBannerBackgroundColor(ads.optString(decode(""), decode("")));

        // Width comes from the top-level response through resolveWidth, while height below is read
        // from the ads object.
        final int width = resolveWidth(response);

        banner.setWidth(width);

        final int height = ads.optInt(decode(""), 50);
        banner.setHeight(height);


        final String apiUrl = pickUrl(ads);

        banner.setApiUrl(apiUrl);

        final long clickableDelayMills = ads.optLong(decode(""), 500L);
        banner.setClickableDelayMills(clickableDelayMills);

        final boolean containsOptOut = ads.optBoolean(decode(""), false);
        banner.setContainsOptOut(containsOptOut);

        // Tracking URLs are built only when an API URL was found. The defaults are click 13,
        // impression 14, error 89 and close 0, and either matching subtype overrides them. For
        // example, the first subtype gives click 29, impression 37 and close 72, and with error 0
        // no error URL is set.
        if (!banner.getApiUrl().isEmpty()) {

            // event codes depend on the banner sub type
            int clickEventCode = 13;
            int errorEventCode = 89;
            int closeEventCode = 0;
            int impressionEventCode = 14;

            if (banner.getSubType().equals(decode(""))) {
                closeEventCode = 72;
                clickEventCode = 29;
                impressionEventCode = 37;
                errorEventCode = 0;
            }
            if (banner.getSubType().equals(decode(""))) {
                clickEventCode = 26;
                impressionEventCode = 35;
                closeEventCode = 66;
                errorEventCode = 0;
            }

            banner.setApClickEvent(replaceToken(banner.getApiUrl(), String.valueOf(clickEventCode)));

            banner.setApImpressionEvent(replaceToken(banner.getApiUrl(), String.valueOf(impressionEventCode)));

            // The error code only decides whether this URL is set; the text put in place of the
            // token is a decoded constant.
            if (errorEventCode > 0) {
                banner.setApErrorEvent(replaceToken(banner.getApiUrl(), decode("")));
            }

            if (closeEventCode > 0) {
                // With the default close code of 0, no close event URL is set.
                banner.setApCloseEvent(replaceToken(banner.getApiUrl(), String.valueOf(closeEventCode)));
            }

        }

        // Third-party click and impression URL lists come from the ads object and are empty arrays
        // when missing.
        banner.setTpClickEvents(getStringArray(decode(""), ads));

        banner.setTpImpressionEvents(getStringArray(decode(""), ads));

    }

    @Nullable
    @Override
    public DecodedAd parseNone(@NonNull final Object response) {
        // No non-banner result is produced; this always returns null.
        return null;
    }

    @Override
    public boolean isValidResponse(@NonNull final Object response) {
        // Anything that is not a JSONObject is rejected at once, and any exception thrown during
        // the checks also ends in false.
        if (response instanceof JSONObject) {
            final JSONObject json = (JSONObject) response;
            try {
                final boolean isSuccessResponse = isSuccessResponse(json);

                if (isSuccessResponse && json.optString(decode(""), decode("")).equalsIgnoreCase(decode(""))) {

                    final String adType = json.optString(decode(""), decode(""));
                    return (adType.equals(decode("")) || adType.equals(decode(""))) && isValidAdsField(json);
                }
            } catch (final Exception e) {
                e.getMessage();
            }
        }
        return false;
    }

    /**
     * An empty image URL rejects the response. Otherwise a decoded integer field must be 0 or
     * less, and a missing field reads as 0 and passes.
     */
    private boolean isValidAdsField(final JSONObject response) {
        final JSONObject ads = response.optJSONObject(decode(""));
        final String imgUrl = ads.optString(decode(""), decode(""));
        if (imgUrl.isEmpty()) {
            return false;
        }

        return ads.optInt(decode(""), 0) <= 0;
    }


    /**
     * All four conditions must hold: code 200, a nested object with at least one key, a
     * case-insensitive match on a status string, and a non-null nested object.
     */
    public boolean isSuccessResponse(final JSONObject response) {

        return response.optInt(decode(""), 0) == 200 &&
                response.optJSONObject(decode("")).length() != 0 &&
                response.optString(decode(""), decode("")).equalsIgnoreCase(decode("")) &&
                response.optJSONObject(decode("")) != null;
    }
}
