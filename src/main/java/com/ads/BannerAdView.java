/*
 * Shows the prepared bitmap of an image banner, filling its parent, over the banner's background
 * colour.
 */
package com.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;

// Image banner: the prepared bitmap on the banner's background colour.
public final class BannerAdView extends ImageView {

    final BannerAdItem item;

    public BannerAdView(Context context, BannerAdItem item) {
        super(context);
        this.item = item;
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        // FIT_CENTER keeps the image's aspect ratio, so the background colour fills any space left
        // at the sides.
        setScaleType(ImageView.ScaleType.FIT_CENTER);
        setImageBitmap(item.getBitmap());
        String color = item.getBannerBackgroundColor();
        // A null or empty colour keeps the default background; Color.parseColor throws
        // IllegalArgumentException for an unknown string.
        if (color != null && !color.isEmpty()) {
            setBackgroundColor(Color.parseColor(color));
        }
    }
}
