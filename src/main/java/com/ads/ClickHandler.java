/*
 * A static helper the MRAID controllers use to turn a click event into a view intent for whatever
 * activity handles its URL.
 */
package com.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

final class ClickHandler {
  private ClickHandler() {
  }

  // Opens the url of an IntentEvent; other events open nothing.
  static void handleClick(Context context, PlayerEvent event) {
    if (event instanceof IntentEvent) {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(((IntentEvent) event).getUrl()));
      // Starting an activity from a context that is not an activity requires this new-task flag.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    }
  }
}
