/*
 * Passes 0 to PlayerEvent's constructor. The final url is what ClickHandler opens.
 */
package com.ads;

// A click that opens url.
public class IntentEvent extends PlayerEvent {
    public final String url;

    public IntentEvent(String url) {
        super(0);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
