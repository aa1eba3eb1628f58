/*
 * Closes the opt-out view through its listener whenever the view this listener is set on is
 * clicked.
 */
package com.ads;

import android.view.View;

final class OptOutClickListener implements View.OnClickListener {
  final OptOutView view;

  OptOutClickListener(OptOutView view) {
    this.view = view;
  }

  @Override
  public final void onClick(View v) {
    this.view.listener.onClose();
  }
}
