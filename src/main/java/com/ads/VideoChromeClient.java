/*
 * Keeps a reference to its VideoWebView and otherwise keeps WebChromeClient's default behaviour.
 */
package com.ads;

import android.webkit.WebChromeClient;

// The chrome client of a VideoWebView (the platform's handling of the page).
final class VideoChromeClient extends WebChromeClient {
  final VideoWebView view;

  VideoChromeClient(VideoWebView view) {
    this.view = view;
  }
}
