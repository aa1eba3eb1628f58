/*
 * Takes the display size in pixels and dp at construction and serializes the dp size and
 * fullscreen flag to a JSON string. The other fields are placement settings, which start with zero
 * offsets, enabled true and fullscreen false.
 */
package com.ads;

import android.content.Context;
import android.util.DisplayMetrics;

import app.loader.NativeBridge;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class ScreenInfo {


    public ScreenInfo(Context context) {
        offsetX = 0;
        offsetY = 0;
        enabled = true;
        fullscreen = false;
        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        widthPixels = displaymetrics.widthPixels;
        heightPixels = displaymetrics.heightPixels;
        // If the dp conversion throws, widthDp and heightDp stay at 0 while the pixel sizes are
        // already set.
        try {
            widthDp = AdUtils.pxToDp(context, widthPixels);
            heightDp = AdUtils.pxToDp(context, heightPixels);
        } catch (Exception e) {
            return;
        }
    }


    final String toJson() {
        JSONObject jsonobject = new JSONObject();
        // A JSONException is swallowed, so the string holds whatever keys were put before the
        // failure; the fourth key is always true.
        try {
            jsonobject.put(NativeBridge.decode(""),
                    widthDp);
            jsonobject.put(NativeBridge.decode(""), heightDp);
            jsonobject.put(NativeBridge.decode(""),
                    fullscreen);
            jsonobject.put(NativeBridge.decode(""), true);
        } catch (JSONException jsonexception) {
        }
        return jsonobject.toString();
    }

    public int widthPixels;
    public int heightPixels;
    ArrayList<Integer> closePositionRules;
    int width, height, defaultSize; boolean useCustomClose, allowOffscreen;
    int offsetX;
    int offsetY;
    boolean enabled;
    boolean fullscreen;
    private int widthDp;
    int heightDp;
}
