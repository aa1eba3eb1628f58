/*
 * evaluateJavascript must be called on the view's thread. The null callback discards the script's
 * result value.
 */
package com.ads;

// Runs a script in a MraidView (posted to the view's thread).
final class JsExecutor implements Runnable {

    final MraidView view;
    final String code;

    JsExecutor(MraidView view, String code) {
        this.view = view;
        this.code = code;
    }

    @Override
    public final void run() {
        view.evaluateJavascript(code, null);
    }
}
