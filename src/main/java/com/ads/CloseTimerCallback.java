/*
 * When the presenter's close timer ends, adds close button 2 to the presenter's container, wired
 * to a CloseButtonListener for that same presenter.
 */
package com.ads;

final class CloseTimerCallback implements TimerListener {
    final InterstitialPresenter presenter;

    CloseTimerCallback(InterstitialPresenter interstitialPresenter) {
        this.presenter = interstitialPresenter;
    }

    @Override
    public final void onTimerFinished() {
        this.presenter.container.addCloseButton(2, new CloseButtonListener(this.presenter));
    }
}
