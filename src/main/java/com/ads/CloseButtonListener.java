/*
 * Close-button callback that reports the interstitial presenter's ad as finished through the
 * presenter's event listener.
 */
package com.ads;

final class CloseButtonListener implements AdCloseCallback {
  final InterstitialPresenter presenter;

  CloseButtonListener(InterstitialPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onClose() {
    this.presenter.eventListener.onFinished();
  }
}
