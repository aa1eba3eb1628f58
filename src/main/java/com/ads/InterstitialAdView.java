/*
 * Keeps its item in a field and fills its parent through the MATCH_PARENT params set at
 * construction. It adds no children itself.
 */
package com.ads;

import android.content.Context;
import android.widget.RelativeLayout;

// The view of an interstitial ad item (type 9): a full-size layout.
public final class InterstitialAdView extends RelativeLayout {

    final InterstitialAdItem item;

    public InterstitialAdView(Context context, InterstitialAdItem item) {
        super(context);
        this.item = item;
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
    }
}
