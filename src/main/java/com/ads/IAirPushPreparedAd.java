/*
 * A loaded ad handed to the listener; calling show displays it.
 */
package com.ads;

public interface IAirPushPreparedAd {
    void show();
}
