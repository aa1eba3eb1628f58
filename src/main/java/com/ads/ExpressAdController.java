/*
 * show performs its steps in order: it sets the listener, loads the content full screen, adds the
 * view and then adds the optional close button. Every end path (a click, the creative's close and
 * the close button) reports finished exactly as it arrives. release destroys the WebView and
 * detaches it from the container.
 */
package com.ads;

// Controller of a full-screen express (MRAID) ad: loads the BannerView's content full screen; a URL
// the creative opens is a click that ends the ad, as do its close request and the close button.
public final class ExpressAdController extends AdController2<BannerView, WebAdConfig>
        implements MraidListener, AdCloseCallback {

    public ExpressAdController(AdContext adContext, BannerView view, WebAdConfig config, AdEventListener eventListener) {
        super(adContext, view, config, eventListener);
    }

    @Override
    public final boolean show() {
        contentView.setListener(this);
        contentView.loadContent(true);
        container.addView(contentView);
        if (adInfo.isAddClose()) {
            // Corner 2 is bottom-right in BannerViewBase's corner numbering.
            container.addCloseButton(2, this);
        }
        return true;
    }

    @Override
    public final boolean isCloseable() {
        return true;
    }

    @Override
    public final void onEvent(PlayerEvent event) {
        // The URL is opened before the ad reports finished, so the click still reaches the
        // handling app as the ad ends.
        ClickHandler.handleClick(container.getContext(), event);
        eventListener.onFinished();
    }

    @Override
    public final void onClose() {
        eventListener.onFinished();
    }

    @Override
    public final void release() {
        // The WebView is destroyed before the view is detached from the container.
        contentView.destroyWebView();
        container.removeView(contentView);
    }
}
