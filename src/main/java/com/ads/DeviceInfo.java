/*
 * Builds the JSON feature map that an MRAID creative can query. Each value is probed from the
 * package manager and the permissions at call time, so nothing is cached between calls.
 */
package com.ads;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.CalendarContract;

import org.json.JSONException;
import org.json.JSONObject;

// The MRAID features the device supports.
final class DeviceInfo {

    private DeviceInfo() {
    }

    static JSONObject getFeatures(Context context) {
        PackageManager pm = context.getPackageManager();
        boolean telephony = pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
        // sms and tel each need telephony hardware and an activity that resolves the scheme. A
        // device without telephony reports false even if some app handles the scheme.
        boolean sms = telephony && new Intent(Intent.ACTION_VIEW, Uri.parse("sms:")).resolveActivity(pm) != null;
        boolean tel = telephony && new Intent(Intent.ACTION_DIAL, Uri.parse("tel:")).resolveActivity(pm) != null;
        // calendar needs only an app that can take an insert on the calendar events URI.
        boolean calendar = new Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI).resolveActivity(pm) != null;
        // storePicture reflects whether this app, or the process calling into it, holds the
        // write-storage permission.
        boolean storePicture = context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        try {
            JSONObject features = new JSONObject();
            features.put("sms", sms);
            features.put("tel", tel);
            features.put("calendar", calendar);
            features.put("storePicture", storePicture);
            // inlineVideo is reported as true on every device.
            features.put("inlineVideo", true);
            return features;
        } catch (JSONException e) {
            // The caller receives null instead of a partial object if building the JSON throws.
            return null;
        }
    }
}
