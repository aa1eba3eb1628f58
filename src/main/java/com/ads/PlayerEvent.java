package com.ads;

/**
 * Carries an integer code that describes a player or click event.
 */
public class PlayerEvent {
    private final int code;

    public PlayerEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
