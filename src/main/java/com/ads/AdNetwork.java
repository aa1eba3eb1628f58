/*
 * Sends an ad request over HTTP and returns the status code and the whole body. The request's
 * parameters become a UTF-8 form body. The body read depends on the status.
 */
package com.ads;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Map;

public final class AdNetwork {

    // POSTs the request's parameters, form-encoded, to its URL.
    public ServerResponse execute(AdRequest3 request) throws IOException {
        StringBuilder form = new StringBuilder();
        // Joins the pairs with '&'. Example: a=1 b and c=& encode as "a=1+b&c=%26", since
        // URLEncoder turns a space into '+'.
        for (Map.Entry<String, String> param : request.getParams().entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        // With no parameters the payload is empty, but the POST is still sent.
        byte[] payload = form.toString().getBytes("UTF-8");

        HttpURLConnection connection = (HttpURLConnection) request.getUrl().openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(payload);
            out.close();

            // A status from 200 to 299 reads the normal stream; any other status, such as 404,
            // reads the error stream so that the server's error body is kept.
            int statusCode = connection.getResponseCode();
            InputStream in = statusCode >= 200 && statusCode < 300
                    ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // getErrorStream can return null when there is no body; the response then carries an
            // empty array instead of failing.
            if (in != null) {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    body.write(buffer, 0, read);
                }
                in.close();
            }
            return new ServerResponse(statusCode, body.toByteArray());
        } finally {
            connection.disconnect();
        }
    }
}
