/*
 * Implemented by the express ad controllers, which both open the URL through ClickHandler.
 */
package com.ads;

// Events of a MraidView: a URL to open (an IntentEvent) and the creative's close request.
public interface MraidListener {
    void onEvent(PlayerEvent event);

    void onClose();
}
