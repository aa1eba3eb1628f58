/*
 * A dialog that fills the whole screen with a black, title-less theme.
 */
package com.ads;

import android.app.Dialog;
import android.content.Context;

// A full-screen dialog; the caller sets the view it holds with setContentView.
final class AdDialog extends Dialog {
  AdDialog(Context context) {
    super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
  }
}
