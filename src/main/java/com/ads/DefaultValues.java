/*
 * Default ad sizes derived from the whole screen.
 */
package com.ads;

import android.content.res.Resources;
import android.util.DisplayMetrics;

final class DefaultValues {

    private DefaultValues() {
    }

    // The screen's width in dp.
    static int defaultWidth() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // Pixels divided by density, then truncated: 1080 px at density 2.75 gives 392.7, so 392
        // dp.
        return (int) (metrics.widthPixels / metrics.density);
    }
}
