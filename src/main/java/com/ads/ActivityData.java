/*
 * Defines what an activity-hosted ad does at each lifecycle step and lets it send state codes back
 * to whoever started it. Only onCreate must be implemented; the other hooks do nothing by default,
 * except back, which finishes the activity.
 */
package com.ads;

import android.app.Activity;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.io.Serializable;

// What ApActivity shows; it reports its states to the starter's Messenger.
public abstract class ActivityData implements Serializable {
    /**
     * Transient, so it is not serialized with the object; a copy rebuilt from its serialized form
     * has no messenger until setMessenger is called again.
     */
    private transient Messenger messenger;

    public void setMessenger(Messenger messenger) {
        this.messenger = messenger;
    }

    /**
     * Does nothing without a messenger, and drops a RemoteException, for example when the
     * receiving process has gone, so reporting never interrupts the activity.
     */
    protected void notifyState(int code) {
        if (messenger == null) {
            return;
        }
        try {
            messenger.send(Message.obtain(null, code));
        } catch (RemoteException ignored) {
        }
    }

    public abstract void onCreate(Activity activity);

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onConfigurationChanged(Activity activity) {
    }

    public void finishWithTransition(Activity activity) {
    }

    public void onBackPressed(Activity activity) {
        activity.finish();
    }
}
