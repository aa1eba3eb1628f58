/*
 * Reads the ad's parameter JSON into plain fields for the player and its companion and end card.
 */
package com.ads;

import app.loader.NativeBridge;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

// The VAST AdParameters JSON.
public class AdParams implements Serializable {
    public int urlMode;
    public int companionContentType;
    public int endCardContentType;
    public boolean clickTrackingDisabled;
    public String clickTrackingUrl;
    public long clickableDelay;

    public AdParams(String json) throws JSONException {
        // Each field is read with an opt getter, so a missing key gives 0, false or an empty
        // string instead of an exception; only JSON that does not parse throws.
        JSONObject params = new JSONObject(json);
        urlMode = params.optInt(NativeBridge.decode(""));
        companionContentType = params.optInt(NativeBridge.decode(""));
        endCardContentType = params.optInt(NativeBridge.decode(""));
        clickTrackingDisabled = params.optBoolean(NativeBridge.decode(""));
        clickTrackingUrl = params.optString(NativeBridge.decode(""));
        clickableDelay = params.optLong(NativeBridge.decode(""));
    }
}
