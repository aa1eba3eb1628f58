/*
 * Shows a text banner as a row: the prepared bitmap on the left and the title above the text on
 * the right. The banner's background colour fills the row, and one optional colour applies to both
 * texts. Fields keep the child views for the code that holds this view.
 */
package com.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

// Text banner: the prepared icon, the title and the text on the banner's background colour.
public final class BannerAdView2 extends LinearLayout {

    final BannerAdInfo item;
    final ImageView imageView;
    final TextView titleView;
    final TextView textView;

    public BannerAdView2(Context context, BannerAdInfo item) {
        super(context);
        this.item = item;
        // RelativeLayout params, so that the row fills the banner's relative container.
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOrientation(LinearLayout.HORIZONTAL);
        String color = item.getBannerBackgroundColor();
        if (color != null && !color.isEmpty()) {
            setBackgroundColor(Color.parseColor(color));
        }
        imageView = new ImageView(context);
        imageView.setImageBitmap(item.getBitmap());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Wraps the image's width while taking the row's full height, so the bitmap's scaled width
        // decides how much room it uses.
        addView(imageView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setText(item.getTitle());
        textView = new TextView(context);
        textView.setText(item.getText());
        String textColor = item.getTextColor();
        // An empty or missing text colour keeps the TextView defaults; a value such as "#FF0000"
        // colours both title and text.
        if (textColor != null && !textColor.isEmpty()) {
            int parsed = Color.parseColor(textColor);
            titleView.setTextColor(parsed);
            textView.setTextColor(parsed);
        }
        texts.addView(titleView);
        texts.addView(textView);
        // Width 0 with weight 1 makes the text column take all the width the image leaves.
        addView(texts, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }
}
