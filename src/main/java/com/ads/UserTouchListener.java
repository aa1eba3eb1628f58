/*
 * Focuses the touched view on a press or release, only when it lacks focus, so a repeated touch
 * does not request focus again.
 */
package com.ads;

import android.view.MotionEvent;
import android.view.View;

// Gives the MraidView the focus when the user touches it (so its page gets key input).
final class UserTouchListener implements View.OnTouchListener {

    final MraidView view;

    UserTouchListener(MraidView view) {
        this.view = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) && !v.hasFocus()) {
            v.requestFocus();
        }
        // Returning false leaves the event unconsumed, so the view still handles the touch itself.
        return false;
    }
}
