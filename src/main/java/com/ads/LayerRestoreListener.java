package com.ads;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Switches the reveal target to a hardware layer for the animation, and restores the layer type it
 * had before when the animation ends.
 */
final class LayerRestoreListener extends AnimatorListenerAdapter {
  final CircularRevealState state;
  private int originalLayerType;

  LayerRestoreListener(CircularRevealState state) {
    this.state = state;
  }

  @Override public final void onAnimationStart(Animator animation) {
    // The type is saved only at start, so an end without a start restores the default 0.
    originalLayerType = state.target.getLayerType();
    state.target.setLayerType(View.LAYER_TYPE_HARDWARE, null);
  }

  @Override public final void onAnimationEnd(Animator animation) {
    state.target.setLayerType(originalLayerType, null);
  }
}
