/*
 * Builds a circular reveal animator for a view whose parent is a RevealContainer. On Lollipop and
 * later it uses the platform reveal. Otherwise it animates the radius of a CircularRevealState and
 * registers that state in the container's RevealManager so the listeners can track it and later
 * remove it.
 */
package com.ads;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

import app.loader.NativeBridge;

public final class RevealAnimations {
  private static final boolean supportsCircularReveal = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

  public static Animator createRevealAnimator(View viewToAnimate, int cx, int cy, float startRadius, float endRadius) {
    // The parent check comes first because the RevealManager is taken from that container, even on
    // platforms that never use it.
    if (!(viewToAnimate.getParent() instanceof RevealContainer)) throw new IllegalArgumentException(NativeBridge.decode(""));
    final RevealManager manager = ((RevealContainer) viewToAnimate.getParent()).getViewRevealManager();
    RevealManager.usesLegacyReveal();
    Animator reveal;
    if (supportsCircularReveal) {
      reveal = ViewAnimationUtils.createCircularReveal(viewToAnimate, cx, cy, startRadius, endRadius);
    } else {
      // Older platforms: animate the radius of a tracked reveal state instead
      final CircularRevealState state = new CircularRevealState(viewToAnimate, cx, cy, startRadius, endRadius);
      final ObjectAnimator revealAnim = ObjectAnimator.ofFloat(state, RevealManager.revealProperty, state.startRadius, state.endRadius);
      revealAnim.addListener(new RevealAnimatorListener(manager));
      manager.animatorsByView.put(state.target, state);
      // The layer-restoring listener is only attached when the view is not already on a software
      // layer.
      if (View.LAYER_TYPE_SOFTWARE != viewToAnimate.getLayerType()) {
        revealAnim.addListener(new LayerRestoreListener(state));
      }
      return revealAnim;
    }
    return reveal;
  }

}
