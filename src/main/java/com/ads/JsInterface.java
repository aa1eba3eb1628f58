/*
 * Implemented by JsBridge. getExpandProperties returns JSON text and getState returns a state
 * string; these are the only calls with results.
 */
package com.ads;

// The MRAID calls that a MraidView answers from its page's script.
interface JsInterface {
    void close();

    void expand();

    void open(String url);

    void setExpandProperties(String properties);

    String getExpandProperties();

    void useCustomClose(boolean useCustomClose);

    String getState();
}
