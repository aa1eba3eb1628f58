/*
 * Builds the dimmed backdrop of an overlay and fades views in and out. Both fades last
 * options.animationDuration and run the optional follow-up Runnable when the animation ends.
 * Callers can therefore chain steps, such as removing a view, after its fade.
 */
package com.ads;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

final class OverlayHelper {
    final InterstitialOptions options;

    OverlayHelper(InterstitialOptions options) {
        this.options = options;
    }

    // A dimming layer of the given size behind the ad.
    final View createOverlay(Activity activity, Point size, WindowManager windowManager) {
        View overlay = new View(activity);
        // Alpha 153 of 255 gives black at 60% opacity, so the content behind stays partly visible.
        overlay.setBackgroundColor(Color.argb(153, 0, 0, 0));
        overlay.setLayoutParams(new FrameLayout.LayoutParams(size.x, size.y));
        return overlay;
    }

    final void showView(View view, final Runnable then) {
        // The alpha is set to zero before the view becomes visible, so it never flashes at full
        // opacity before the fade starts.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(options.animationDuration).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (then != null) {
                    then.run();
                }
            }
        });
    }

    final void hideView(final View view, final Runnable then) {
        view.animate().alpha(0f).setDuration(options.animationDuration).withEndAction(new Runnable() {
            @Override
            public void run() {
                // The view becomes INVISIBLE only after the fade, so it still takes up layout
                // space; a caller that wants it gone must remove it in `then`.
                view.setVisibility(View.INVISIBLE);
                if (then != null) {
                    then.run();
                }
            }
        });
    }
}
