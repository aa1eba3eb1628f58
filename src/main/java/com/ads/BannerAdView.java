package com.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

// Image banner: the prepared bitmap on the banner's background colour; a click opens the ad's URL.
public final class BannerAdView extends ImageView implements View.OnClickListener {

    final BannerAdItem item;
    Runnable clickCallback;

    public BannerAdView(Context context, BannerAdItem item) {
        super(context);
        this.item = item;
        setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        setScaleType(ImageView.ScaleType.FIT_CENTER);
        setImageBitmap(item.getBitmap());
        String color = item.getBannerBackgroundColor();
        if (color != null && !color.isEmpty()) {
            setBackgroundColor(Color.parseColor(color));
        }
        setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        ClickHandler.handleClick(getContext(), new IntentEvent(item.getUrl()));
        if (clickCallback != null) {
            clickCallback.run();
        }
    }
}
