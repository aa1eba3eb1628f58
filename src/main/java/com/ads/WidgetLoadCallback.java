/*
 * Receives the widget's load result. On success it places the icon of a new WidgetHolder on the
 * widget's activity and stores the holder as the widget's loader. On failure it clears
 * ApWidget.alreadyShowed so a later show can try again, then reports the message; a null message
 * becomes the text "null" through String.valueOf.
 */
package com.ads;

final class WidgetLoadCallback implements LoadCallback {
    final ApWidget widget;

    WidgetLoadCallback(ApWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onLoaded(AdInfo ad) {
        WidgetHolder holder = new WidgetHolder(widget, widget.activityRef.get(), ad);
        holder.showIcon();
        widget.loader = holder;
    }

    @Override
    public final void onFailed(Exception e) {
        ApWidget.alreadyShowed.set(false);
        if (widget.listener != null) {
            widget.listener.onFailed(String.valueOf(e.getMessage()));
        }
    }
}
