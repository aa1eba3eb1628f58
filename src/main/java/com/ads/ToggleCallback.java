package com.ads;

/**
 * Tells the widget's listener that the widget opened, if a listener is set.
 */
final class ToggleCallback {
    final ApWidget widget;

    ToggleCallback(ApWidget widget) {
        this.widget = widget;
    }

    final void handle() {
        if (widget.listener != null) {
            widget.listener.onOpened();
        }
    }
}
