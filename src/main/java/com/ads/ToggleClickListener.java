/*
 * Toggles a widget on click: while the holder's active flag is set, a click hides the widget;
 * otherwise the callback runs and then the holder proceeds.
 */
package com.ads;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
    final WidgetHolder holder;
    final ToggleCallback callback;

    ToggleClickListener(WidgetHolder holder, ToggleCallback callback) {
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        if (holder.active.get()) {
            holder.hide();
        } else {
            // The callback runs before proceed, so whatever it does is already in place when the
            // holder continues.
            this.callback.handle();
            holder.proceed();
        }

    }
}
