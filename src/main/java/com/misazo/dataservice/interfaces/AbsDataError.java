/*
 * Broadcast receiver that takes a Throwable out of a matching Intent and passes it to the
 * subclass's onErrorReceived.
 */
package com.misazo.dataservice.interfaces;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class AbsDataError extends BroadcastReceiver {
    public abstract void onErrorReceived(Throwable error);

    @Override
    public void onReceive(Context context, Intent intent) {
        //hey, if I receive an error intent, then take the error out.
        if (intent.getAction().equals("dataServiceIntent")) {
            // Intents with the right action but no "dataErrorTag" extra are ignored without any
            // callback.
            if (intent.hasExtra("dataErrorTag")) {
                // The extra must have been stored as a Serializable Throwable, or this cast throws
                // ClassCastException.
                Throwable error = (Throwable) intent.getSerializableExtra("dataErrorTag");
                onErrorReceived(error);
            }
        }
    }
}
