/*
 * Turns response bytes into an object, checks it, and decodes it as an ad or as a no-ad result.
 */
package com.ads;

public interface AdParser {

    Object parseBytes(byte[] bytes);

    boolean isValidResponse(Object response);

    AdInfo parseResponse(Object response);

    DecodedAd parseNone(Object response);
}
