package com.ads;

/**
 * Events of a presented ad: it was shown, clicked or dismissed.
 */
public interface PresenterListener {
    void onShown();

    void onClick(PlayerEvent event);

    void onDismiss();
}
