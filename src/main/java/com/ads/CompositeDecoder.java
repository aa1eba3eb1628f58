package com.ads;

import android.support.annotation.NonNull;

public final class CompositeDecoder implements Decoder {
  @NonNull private AdParser[] decoders;

  public CompositeDecoder(@NonNull AdParser[] decoders) {
    this.decoders = decoders;
  }

  @Override
  public final DecodedAd decode(byte[] rawData) {
    DecodedAd decodedAd = null;
    Object resourceObj = null;
    AdParser[] ADParsers = this.decoders;
    for (AdParser adParser : ADParsers) {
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
