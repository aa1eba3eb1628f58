/*
 * Runs a chain of AdParsers over raw ad bytes and returns the first non-null DecodedAd. If no
 * parser produces one, it returns null.
 */
package com.ads;

import android.support.annotation.NonNull;

public final class CompositeDecoder implements Decoder {
  @NonNull private AdParser[] parsers;

  public CompositeDecoder(@NonNull AdParser[] parsers) {
    this.parsers = parsers;
  }

  @Override
  public final DecodedAd decode(byte[] rawData) {
    DecodedAd decodedAd = null;
    Object response = null;
    for (AdParser adParser : this.parsers) {
      // Parsers try parseBytes in order until one returns a non-null response. From then on, every
      // later parser works on that same object.
      if (response == null)
        response = adParser.parseBytes(rawData);
      if (response != null) {
        if (adParser.isValidResponse(response)) {
          decodedAd = adParser.parseResponse(response);
          if (decodedAd != null)
            return decodedAd;
        }
        // If the response is not valid for this parser, or parseResponse gave null, parseNone gets
        // a try before the loop moves to the next parser.
        decodedAd = adParser.parseNone(response);
        if (decodedAd != null)
          return decodedAd;
      }
    }
    return decodedAd;
  }
}
