/*
 * Callbacks of the opt-out view: close it, or open a tapped link.
 */
package com.ads;

public interface OptOutListener {
  void onClose();

  void openUrl(String url);
}
