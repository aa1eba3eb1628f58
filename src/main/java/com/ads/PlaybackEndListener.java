/*
 * Forwards end-card callbacks to the container's ad tracker, counting some events under decoded
 * keys before passing the matching pause, end or resume notification on.
 */
package com.ads;

import app.loader.NativeBridge;

final class PlaybackEndListener implements EndCardListener {

    final VideoAdContainer container;

    PlaybackEndListener(VideoAdContainer container) {
        this.container = container;
    }

    @Override
    public final void onPause() {
        container.adTracker.notifyPause();
    }

    @Override
    public final void onVideoEnd(PlayerEvent event) {
        // Only codes 0, 1 and 2 add one to a counter, each under its own decoded key; any other
        // code counts nothing but still reaches notifyVideoEnd below.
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
        container.adTracker.notifyVideoEnd();
    }

    @Override
    public final void onResume() {
        // The resume is counted before the tracker is notified of it.
        container.adTracker
                .increment(NativeBridge.decode(""), 1);
        container.adTracker.notifyResume();
    }
}
