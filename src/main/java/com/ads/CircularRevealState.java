/*
 * Holds the target view, the circle centre and the start and end radii of a circular reveal, plus
 * a mutable current radius that starts at startRadius and a running flag.
 */
package com.ads;

import android.view.View;

public final class CircularRevealState {
  public final View target;
  public final int cx;
  public final int cy;
  public final float startRadius;
  public final float endRadius;
  public float radius;
  public boolean running;

  public CircularRevealState(View target, int cx, int cy, float startRadius, float endRadius) {
    this.target = target;
    this.cx = cx;
    this.cy = cy;
    this.startRadius = startRadius;
    this.endRadius = endRadius;
    this.radius = startRadius;
  }
}
