/*
 * Turns raw ad bytes into a DecodedAd; each implementation defines the format it reads.
 */
package com.ads;

public interface Decoder {

    DecodedAd decode(byte[] rawData);
}
