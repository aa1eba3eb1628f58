package com.ads;

/**
 * Implemented by views that expose a RevealManager for reveal animations.
 */
public interface RevealContainer {
  RevealManager getViewRevealManager();
}
