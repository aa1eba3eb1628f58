/*
 * Relays NativeAdView events to its presenter. When the ad is shown, the impression events go to
 * EventTracker and a close button is added unless one is already present. A click is handled and
 * then ends the ad, and a dismiss ends it too.
 */
package com.ads;

final class PresenterCallback implements PresenterListener {
    final InterstitialPresenter presenter;

    PresenterCallback(InterstitialPresenter interstitialPresenter) {
        this.presenter = interstitialPresenter;
    }

    @Override
    public final void onShown() {
        EventTracker.getInstance().trackEvents(this.presenter.adInfo.getImpressionEvents());
        if (!this.presenter.container.isCloseButtonAdded()) {
            this.presenter.container.addCloseButton(2, new CloseButtonListener(this.presenter));
        }
    }

    @Override
    public final void onClick(PlayerEvent eventEntity) {
        ClickHandler.handleClick(this.presenter.container.getContext(), eventEntity);
        this.presenter.eventListener.onFinished();
    }

    @Override
    public final void onDismiss() {
        this.presenter.eventListener.onFinished();
    }
}
