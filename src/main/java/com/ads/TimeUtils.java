/*
 * Converts between duration strings and numbers. parseDuration reads hour, minute and second
 * fields, plus optional milliseconds, into a total in milliseconds. formatDuration takes seconds
 * and builds a padded string. The separators, padding and sentinel values used by both are decoded
 * strings.
 */
package com.ads;

import android.support.annotation.NonNull;

import app.loader.NativeBridge;

import java.util.StringTokenizer;

public final class TimeUtils {
  public static long parseDuration(@NonNull String stringDuration) {
    // An input equal to a decoded sentinel string counts as zero.
    if (stringDuration.equals(NativeBridge.decode("")))
      return 0;

    // At least three tokens are required, and fewer throw NoSuchElementException. Any extra tokens
    // are ignored.
    StringTokenizer tokenizer = new StringTokenizer(stringDuration, NativeBridge.decode(""));
    String hour = tokenizer.nextToken();
    String minute = tokenizer.nextToken();
    String second = tokenizer.nextToken();
    String millisecond = NativeBridge.decode("");
    // A seconds token that contains a decoded marker is split into whole seconds and milliseconds.
    // Otherwise the millisecond string keeps its decoded default.
    if (second.contains(NativeBridge.decode(""))) {
      StringTokenizer secondTokenizer = new StringTokenizer(second, NativeBridge.decode(""));
      second = secondTokenizer.nextToken();
      millisecond = secondTokenizer.nextToken();
    }

    // A non-numeric field throws NumberFormatException. For example, fields 1, 2, 3 with 4 ms give
    // 3600000 + 120000 + 3000 + 4 = 3723004.
    long betweenHours = Long.valueOf(hour) * 3600L * 1000L;
    long betweenMinutes = Long.valueOf(minute) * 60L * 1000L;
    long betweenSeconds = Long.valueOf(second) * 1000L;
    long betweenMilliseconds = Long.valueOf(millisecond);
    return betweenSeconds + betweenMinutes + betweenHours + betweenMilliseconds;
  }

  public static String formatDuration(long duration) {
    // The input is in seconds. For example, 3725 gives second 5, minute 2 and hour 1.
    StringBuilder strSecond = new StringBuilder(Integer.toString((int) (duration % 60L))); // seconds, 0 - 59
    StringBuilder strMinute = new StringBuilder(Integer.toString((int) (duration % 3600L / 60L))); // minutes, 0 - 59
    StringBuilder strHour = new StringBuilder(Integer.toString((int) (duration / 3600L))); // hours
    int i = 0;

    // There are two padding passes. Any field still shorter than two characters after the first
    // pass gets the decoded prefix inserted again.
    while (i < 2) {
      if (strSecond.length() < 2)
        strSecond.insert(0, NativeBridge.decode(""));
      if (strMinute.length() < 2)
        strMinute.insert(0, NativeBridge.decode(""));
      if (strHour.length() < 2)
        strHour.insert(0, NativeBridge.decode(""));
      ++i;
    }

    // Picks the layout from the padded strings. Hours are shown when the hour string differs from
    // a decoded value. Otherwise minutes and seconds are shown when minutes differ, and if neither
    // differs, seconds appear alone with a suffix.
    return !strHour.toString().equals(NativeBridge.decode("")) ? strHour + NativeBridge.decode("") + strMinute + NativeBridge.decode("")
        + strSecond :
        (strHour.toString().equals(NativeBridge.decode("")) && !strMinute.toString().equals(NativeBridge.decode("")) ?
            strMinute + NativeBridge.decode("") + strSecond :
            strSecond + NativeBridge.decode(""));
  }
}
