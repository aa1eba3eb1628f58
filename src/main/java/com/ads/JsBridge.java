/*
 * close and open reach the listener posted to the view's thread, while expand only sets the view's
 * flag. The expand-property and state calls run directly on the script thread and read or change
 * the view's objects there.
 */
package com.ads;

import android.webkit.JavascriptInterface;

// MraidView's script interface: the calls run on the WebView's script thread and are handed to the
// view's thread where they reach the listener.
final class JsBridge implements JsInterface {

    final MraidView view;

    JsBridge(MraidView view) {
        this.view = view;
    }

    @Override
    @JavascriptInterface
    public final void close() {
        // Listener code touches views, which must happen on the UI thread rather than on the
        // WebView's script thread.
        view.post(() -> view.listener.onClose());
    }

    @Override
    @JavascriptInterface
    public final void expand() {
        view.expanded.set(true);
    }

    @Override
    @JavascriptInterface
    public final void open(String url) {
        view.post(() -> view.listener.onEvent(new IntentEvent(url)));
    }

    @Override
    @JavascriptInterface
    public final void setExpandProperties(String properties) {
        view.setExpandProperties(properties);
    }

    @Override
    @JavascriptInterface
    public final String getExpandProperties() {
        // The properties are returned as JSON text because script interface calls exchange only
        // strings and primitives.
        return view.getExpandProperties().toJson();
    }

    @Override
    @JavascriptInterface
    public final void useCustomClose(boolean useCustomClose) {
        view.getExpandProperties().useCustomClose = useCustomClose;
    }

    @Override
    @JavascriptInterface
    public final String getState() {
        return view.getState();
    }
}
