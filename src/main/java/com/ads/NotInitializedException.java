/*
 * Unchecked exception with no message, thrown when something is used before initialization.
 */
package com.ads;

public class NotInitializedException extends RuntimeException {
  public NotInitializedException() {
  }
}
