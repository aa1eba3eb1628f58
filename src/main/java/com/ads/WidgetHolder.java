/*
 * Holds a loaded widget ad: an icon placed on the activity and, once tapped, a full-size panel
 * that shows the ad. The active flag, shared with WidgetDismissTask, records whether the panel is
 * open, so closing happens once. As the panel's AdListener, it closes the panel when the ad ends
 * or fails.
 */
package com.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.concurrent.atomic.AtomicBoolean;

// The floating icon of a loaded widget ad and the panel it opens.
final class WidgetHolder implements AdListener {
    final Handler dispatcher = new Handler(Looper.getMainLooper());
    final AtomicBoolean active = new AtomicBoolean(false);
    final ApWidget widget;
    final Activity activity;
    final AdInfo ad;
    final ImageView icon;
    BannerViewBase panel;

    WidgetHolder(ApWidget widget, Activity activity, AdInfo ad) {
        this.widget = widget;
        this.activity = activity;
        this.ad = ad;
        this.icon = new ImageView(activity);
        icon.setImageResource(android.R.drawable.sym_def_app_icon);
        icon.setOnClickListener(new ToggleClickListener(this, new ToggleCallback(widget)));
    }

    // Puts the icon, `size` dp wide, at the widget's position on the activity.
    final void showIcon() {
        // The size in dp becomes pixels for both sides, so the icon is square; x and y are set as
        // raw view coordinates.
        int px = AdUtils.dpToPx(activity, widget.size);
        icon.setX(widget.showPosition.x);
        icon.setY(widget.showPosition.y);
        activity.addContentView(icon, new FrameLayout.LayoutParams(px, px));
    }

    // Opens the ad panel over the activity.
    final void proceed() {
        panel = new BannerViewBase(activity);
        activity.addContentView(panel, new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // active is set before the ad is shown, so an onClosed that arrives during show already
        // finds the panel open and hides it.
        active.set(true);
        new AdViewFactory(activity).show(panel, ad, this);
        // The panel was added after the icon and would cover it, so the icon is raised to stay
        // tappable.
        icon.bringToFront();
    }

    // Closes the ad panel.
    final void hide() {
        active.set(false);
        // The panel is destroyed before it is detached from its parent.
        panel.destroy();
        ViewGroup parent = (ViewGroup) panel.getParent();
        if (parent != null) {
            parent.removeView(panel);
        }
    }

    // The panel's ad has run its course.
    @Override
    public final void onLoaded() {
        onClosed();
    }

    @Override
    public final void onError(Exception e) {
        // A failed ad closes the panel in the same way as an ended one.
        onClosed();
    }

    @Override
    public final void onClosed() {
        if (active.get()) {
            hide();
        }
    }
}
