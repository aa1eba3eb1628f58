/*
 * A serializable option holder with a single animation duration, fixed at construction and read
 * within the package.
 */
package com.ads;

import java.io.Serializable;

// How the interstitial's overlay shows its ad.
public class InterstitialOptions implements Serializable {
    final long animationDuration;

    public InterstitialOptions(long animationDuration) {
        this.animationDuration = animationDuration;
    }
}
