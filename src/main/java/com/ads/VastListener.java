/*
 * Connects a video container's ui and playback events to its BaseAdShowController. Expanding or
 * collapsing re-applies the content view's layout. The end of the video either schedules the close
 * delay for the end card or finishes the ad. Click events open their URL and send the ad's click
 * tracking URLs.
 */
package com.ads;

// Hands a video's playback and ui events to its controller.
final class VastListener {
  final BaseAdShowController controller;

  VastListener(BaseAdShowController controller) {
    this.controller = controller;
  }

  // The expand button: the view fills the container while expanded.
  void onOpened() {
    controller.contentView.applyLayout();
  }

  void onClosed() {
    controller.contentView.applyLayout();
  }

  // A pause or resume changes nothing in the ad's schedule (it is counted by the tracker).
  void onPause() {
  }

  void onResume() {
  }

  // The video is over: the end card stays for the close delay; without one the ad is done.
  void onVideoEnd() {
    // With an end card the ad stays on screen for getCloseDelay; the delay's unit is whatever
    // scheduleTimeout takes.
    if (controller.adInfo.getEndCard() != null) {
      controller.scheduleTimeout(controller.adInfo.getCloseDelay());
    } else {
      controller.finish(true);
    }
  }

  // A click opens its URL and reports the ad's click tracking URLs.
  void onEvent(PlayerEvent event) {
    // Only IntentEvent clicks are handled; any other PlayerEvent is ignored.
    if (event instanceof IntentEvent) {
      ClickHandler.handleClick(controller.appContext, event);
      EventTracker.getInstance().trackEvents(
          controller.adInfo.getEvents().clickTrackingUrls.toArray(new String[0]));
    }
  }
}
