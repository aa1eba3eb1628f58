/*
 * Called when the user closes an ad through its close button.
 */
package com.ads;

public interface AdCloseCallback {
  void onClose();
}
