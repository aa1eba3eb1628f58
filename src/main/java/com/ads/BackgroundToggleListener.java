/*
 * Swaps an ImageButton between its original background and a loaded bitmap on each click, using
 * the owner VideoAdContainer's expanded flag as shared state. Each click flips that flag first and
 * then calls onClosed or onOpened on the owner's listener.
 */
package com.ads;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageButton;

import app.loader.NativeBridge;

final class BackgroundToggleListener implements View.OnClickListener {

    final VideoAdContainer owner;
    final ImageButton button;
    /**
     * Kept so that collapsing puts back the exact drawable the button had before it was expanded.
     */
    final Drawable originalBackground;

    BackgroundToggleListener (VideoAdContainer owner, ImageButton button, Drawable originalBackground) {

        this.owner = owner;
        this.button = button;
        this.originalBackground = originalBackground;
    }

    @Override
    public final void onClick (View v) {

        // The owner's flag picks the direction: true collapses the button, false expands it.
        if (owner.expanded) {

            // Restore the button's original background drawable
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                button.setBackground(originalBackground);
            } else {
                //noinspection deprecation
                button.setBackgroundDrawable(originalBackground);
            }

            // Update expanded/collapsed state and notify listener
            owner.expanded = false;
            owner.listener.onClosed();
        } else {

            // Set the button's background drawable to the alternative bitmap
            @SuppressWarnings("deprecation")
            BitmapDrawable altbg = new BitmapDrawable(AdUtils.loadBitmap(NativeBridge.mnuzE("")));
            // setBackground exists only from API 16 (Jelly Bean), so older devices fall back to
            // the deprecated setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                button.setBackground(altbg);
            } else {
                //noinspection deprecation
                button.setBackgroundDrawable(altbg);
            }

            // Update expanded/collapsed state and notify listener
            owner.expanded = true;
            owner.listener.onOpened();
        }
    }
}
