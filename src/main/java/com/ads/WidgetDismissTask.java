/*
 * Removes a widget from its activity: it closes the panel if one is open, detaches the icon and
 * tells the widget's listener it closed. The active check and the parent check let it run even
 * when the panel was never opened or the icon was never attached.
 */
package com.ads;

import android.view.ViewGroup;

final class WidgetDismissTask implements Runnable {
    final WidgetHolder holder;

    WidgetDismissTask(WidgetHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        if (holder.active.get()) {
            holder.hide();
        }
        ViewGroup parent = (ViewGroup) holder.icon.getParent();
        if (parent != null) {
            parent.removeView(holder.icon);
        }
        if (holder.widget.listener != null) {
            holder.widget.listener.onClosed();
        }
    }
}
