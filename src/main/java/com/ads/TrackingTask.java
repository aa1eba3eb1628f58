/*
 * Runnable that sends the given parameter map once, as a form-encoded request body, to a URL and
 * request method that are both decoded at run time. The run builds the body from the map, writes
 * it, and waits for the response status. All I/O errors end the run quietly.
 */
package com.ads;

import app.loader.NativeBridge;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

final class TrackingTask implements Runnable {

    final LifetimeEventTracker tracker;
    final HashMap params;

    TrackingTask(LifetimeEventTracker tracker, HashMap params) {
        this.tracker = tracker;
        this.params = params;
    }

    @Override
    public final void run() {
        HttpURLConnection conn = null;
        try {
            String result = NativeBridge.decode("");
            conn = (HttpURLConnection) new URL(result).openConnection();
            conn.setRequestMethod(NativeBridge.decode(""));
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            // Ten-second connect and read limits keep a stalled endpoint from holding the running
            // thread indefinitely.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);

            // Builds key=value pairs joined by '&', with both sides URL-encoded using a decoded
            // charset name; e.g. {a=1, b="x y"} yields a=1&b=x+y, in HashMap iteration order.
            StringBuilder stringBuilder = new StringBuilder();
            for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                try {
                    // The separator goes in only before pairs after the first, so the body never
                    // starts with '&'.
                    if (stringBuilder.length() != 0) {
                        stringBuilder.append('&');
                    }
                    String key = (String) entry.getKey();
                    result = NativeBridge.decode("");
                    result = URLEncoder.encode(key, result);
                    stringBuilder.append(result);
                    stringBuilder.append('=');
                    // String.valueOf turns a null value into the text "null" rather than throwing.
                    String value = String.valueOf(entry.getValue());
                    result = NativeBridge.decode("");
                    result = URLEncoder.encode(value, result);
                    stringBuilder.append(result);
                } catch (Exception ignored) {
                }
            }

            // getBytes uses the platform default charset; the encoded text is ASCII, so the bytes
            // match it.
            byte[] postData = stringBuilder.toString().getBytes();
            conn.getOutputStream().write(postData);
            conn.getOutputStream().close();
            // Reading the status waits for the server's reply; both the status and any body are
            // ignored.
            conn.getResponseCode();
        } catch (IOException e) {
        } finally {
            // Runs on success and failure alike, so the connection is always released once opened.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
