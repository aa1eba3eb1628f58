package com.ads;

/**
 * Holds an HTTP status code together with the raw response body bytes.
 */
public final class ServerResponse {
    public final int statusCode;
    public final byte[] body;

    public ServerResponse(int statusCode, byte[] body) {
        this.statusCode = statusCode;
        this.body = body;
    }
}
