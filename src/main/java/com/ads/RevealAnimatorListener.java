/*
 * Keeps a CircularRevealState's running flag and its RevealManager entry in step with the legacy
 * reveal animator. On start it marks the state running; on end it clears the flag and drops the
 * view from animatorsByView.
 */
package com.ads;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

final class RevealAnimatorListener extends AnimatorListenerAdapter {

  final RevealManager manager;

  RevealAnimatorListener(RevealManager manager) {
    this.manager = manager;
  }

  @Override public final void onAnimationEnd(Animator animation) {
    ObjectAnimator animator = (ObjectAnimator) animation;
    // The cast requires the animator's target to be the CircularRevealState that RevealAnimations
    // passed to ObjectAnimator.
    CircularRevealState state = (CircularRevealState) animator.getTarget();
    state.running = false;
    manager.animatorsByView.remove(state.target);
  }

  @Override public final void onAnimationStart(Animator animation) {
    ObjectAnimator animator = (ObjectAnimator) animation;
    CircularRevealState state = (CircularRevealState) animator.getTarget();
    state.running = true;
  }
}
