package com.ads;

import android.util.Property;

/**
 * Animatable "radius" property of a CircularRevealState, so a property animator can drive the
 * reveal's radius.
 */
public final class RevealProperty extends Property<CircularRevealState, Float> {
  public RevealProperty() {
    super(Float.class, "radius");
  }

  @Override public Float get(CircularRevealState state) {
    return state.radius;
  }

  @Override public void set(CircularRevealState state, Float value) {
    state.radius = value;
    // Each set invalidates the target, so it redraws with the new radius on every animation frame.
    state.target.invalidate();
  }
}
