/*
 * Page events of a WebAdView, delivered to its listener.
 */
package com.ads;

// Events of a WebAdView: its page is ready; a link the user touched was clicked.
interface WebAdListener {
    void onReady();

    void onClick(String url);
}
