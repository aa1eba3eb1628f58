package com.ads;

import app.loader.NativeBridge;

final class PlaybackStartListener implements AdCallback {

    final VideoAdContainer controller;

    PlaybackStartListener(VideoAdContainer controller) {
        this.controller = controller;
    }

    @Override
    public final void onFirstFrame() {
        ((VideoAdContainer) controller).adTracker
                .increment(NativeBridge.decode(""),
                        1);
    }

    @Override
    public final void onEvent(PlayerEvent event) {
        switch (event.getCode()) {
            case 0:
                ((VideoAdContainer) controller).adTracker
                        .increment(NativeBridge.decode(""),
                                1);
                break;
            case 1:
                ((VideoAdContainer) controller).adTracker
                        .increment(NativeBridge.decode(""),
                                1);
                break;
            case 2:
                ((VideoAdContainer) controller).adTracker
                        .increment(NativeBridge.decode(""),
                                1);
                break;
        }
        ((VideoAdContainer) controller).adTracker.notifyEvent(event);
    }
}
