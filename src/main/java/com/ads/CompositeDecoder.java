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
    Object resourceObj = null;
    for (AdParser adParser : this.parsers) {
      if (resourceObj == null)
        resourceObj = adParser.parseBytes(rawData);
      if (resourceObj != null) {
        if (adParser.isValidResponse(resourceObj)) {
          decodedAd = adParser.parseResponse(resourceObj);
          if (decodedAd != null)
            return decodedAd;
        }
        decodedAd = adParser.parseNone(resourceObj);
        if (decodedAd != null)
          return decodedAd;
      }
    }
    return decodedAd;
  }
}
