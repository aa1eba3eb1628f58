/*
 * Holds the shared reveal property and, per manager, a map from each view to its in-progress
 * legacy reveal state, filled by RevealAnimations and emptied when an animation ends.
 */
package com.ads;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public final class RevealManager {


  public static final RevealProperty revealProperty = new RevealProperty();

  protected static boolean usesLegacyReveal() {
    return false;
  }

  public Map<View, CircularRevealState> animatorsByView;

  public RevealManager() {
    animatorsByView = new HashMap<>();
  }

}
