/*
 * Feeds playback-start callbacks into the container's ad tracker: the first frame and each player
 * event add one to a counter under a decoded key, and events are then handed to the tracker.
 */
package com.ads;

import app.loader.NativeBridge;

final class PlaybackStartListener implements AdCallback {

    final VideoAdContainer container;

    PlaybackStartListener(VideoAdContainer container) {
        this.container = container;
    }

    @Override
    public final void onFirstFrame() {
        container.adTracker
                .increment(NativeBridge.decode(""),
                        1);
    }

    @Override
    public final void onEvent(PlayerEvent event) {
        // Codes 0, 1 and 2 each add one under a separate decoded key; other codes are not counted
        // but are still forwarded below.
        switch (event.getCode()) {
            case 0:
                container.adTracker
                        .increment(NativeBridge.decode(""),
                                1);
                break;
            case 1:
                container.adTracker
                        .increment(NativeBridge.decode(""),
                                1);
                break;
            case 2:
                container.adTracker
                        .increment(NativeBridge.decode(""),
                                1);
                break;
        }
        container.adTracker.notifyEvent(event);
    }
}
