/*
 * Carries out the opt-out listener's actions for an AdDialog: closing dismisses the dialog, and
 * opening a URL starts an activity for the parsed URI.
 */
package com.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import static app.loader.NativeBridge.decode;

final class DialogActionHandler implements OptOutListener {
    final AdDialog dialog;
    final Context context;

    DialogActionHandler(AdDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void onClose() {
        this.dialog.dismiss();
    }

    @Override
    public final void openUrl(String url) {
        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when the stored context is not an
        // Activity.
        final Intent intent = new Intent(decode(""), Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }
}
