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
    ObjectAnimator o = (ObjectAnimator) animation;
    CircularRevealState p = (CircularRevealState) o.getTarget();
    p.running = false;
    manager.animatorsByView.remove(p.target);
  }

  @Override public final void onAnimationStart(Animator animation) {
    ObjectAnimator o = (ObjectAnimator) animation;
    CircularRevealState p = (CircularRevealState) o.getTarget();
    p.running = true;
  }
}
