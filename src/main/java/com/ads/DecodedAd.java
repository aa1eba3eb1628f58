/*
 * Marker type for what a Decoder returns; it declares no members.
 */
package com.ads;

public interface DecodedAd {
}
