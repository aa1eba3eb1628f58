/*
 * Turns a web ad's readiness and clicks into controller actions. When the page is ready, it adds a
 * close button. A click opens the URL, sends the click events and restarts the controller's timer.
 */
package com.ads;

// The WebAdController's listener on its WebAdView.
final class AdHolder implements WebAdListener {

    final WebAdController controller;

    AdHolder(WebAdController controller) {
        this.controller = controller;
    }

    @Override
    public final void onReady() {
        // Checks isCloseButtonAdded so that a second ready signal does not add a second button.
        if (controller.adInfo.isNeedAddCloseButton() && !controller.container.isCloseButtonAdded()) {
            controller.container.addCloseButton(1, new AdCloseListener(this));
        }
    }

    @Override
    public final void onClick(String url) {
        ClickHandler.handleClick(controller.container.getContext(), new IntentEvent(url));
        EventTracker.getInstance().sendEvent(controller.adInfo.getApClickEvent());
        EventTracker.getInstance().trackEvents(controller.adInfo.getTpClickEvents());
        // Clearing every pending message first means only the new post-click timer remains.
        // Example: a click refresh time of 15 posts CloseTimerTask after 15000 ms, and 1000L keeps
        // the product in long arithmetic.
        controller.handler.removeCallbacksAndMessages(null);
        controller.handler.postDelayed(new CloseTimerTask(controller), controller.adInfo.getClickRefreshTime() * 1000L);
    }
}
