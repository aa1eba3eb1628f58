package com.ads;

/**
 * Callback with a single event: a timer has run out.
 */
public interface TimerListener {
  void onTimerFinished();
}
