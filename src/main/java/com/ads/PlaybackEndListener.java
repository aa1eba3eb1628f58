package com.ads;

import app.loader.NativeBridge;

final class PlaybackEndListener implements EndCardListener {

    final VideoAdContainer controller;

    PlaybackEndListener(VideoAdContainer controller) {
        this.controller = controller;
    }

    @Override
    public final void onPause() {
        ((VideoAdContainer) controller).adTracker.notifyPause();
    }

    @Override
    public final void onVideoEnd(PlayerEvent event) {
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
        ((VideoAdContainer) controller).adTracker.notifyVideoEnd();
    }

    @Override
    public final void onResume() {
        ((VideoAdContainer) controller).adTracker
                .increment(NativeBridge.decode(""), 1);
        ((VideoAdContainer) controller).adTracker.notifyResume();
    }
}
