/*
 * A failure to load, decode, prepare or show an ad.
 */
package com.ads;

public class AdException extends Exception {

    public AdException() {
        super();
    }

    public AdException(String message) {
        super(message);
    }
}
