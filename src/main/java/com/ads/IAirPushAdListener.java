/*
 * Public listener for an ad's lifecycle: loaded with a showable ad, opened, closed, or failed with
 * a reason text.
 */
package com.ads;

public interface IAirPushAdListener {
    void onOpened();

    void onClosed();

    void onFailed(String reason);

    void onLoaded(IAirPushPreparedAd ad);
}
