/*
 * A broadcast receiver base class that turns "GPSUpdate" broadcasts into typed error callbacks for
 * subclasses. onReceive checks the action and then calls exactly one callback, chosen by the first
 * matching extra key.
 */
package com.misazo.gpsservice.interfaces;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;

public abstract class AbsGpsError extends BroadcastReceiver {
    public abstract void gpsDenied();

    public abstract void onConnectionFailed(ConnectionResult connectionResult);

    public abstract void onConnectionSuspended(int cause);

    public abstract void onError(Throwable e);

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // equals is called on the action, so senders must set one; a null action throws
        // NullPointerException, and any other action is ignored.
        if (!action.equals("GPSUpdate"))
            return;

        // The keys are tested in a fixed order. An intent carrying several keys triggers only the
        // first match: onError wins over onConnectionFailed, and so on.
        if (intent.hasExtra("onError")) {
            Throwable err = (Throwable) intent.getSerializableExtra("onError");
            onError(err);
        } else if (intent.hasExtra("onConnectionFailed")) {
            ConnectionResult result = intent.getParcelableExtra("onConnectionFailed");
            onConnectionFailed(result);
        } else if (intent.hasExtra("onConnectionSuspended")) {
            // -1 comes back only if the extra exists but is not an int.
            int cause = intent.getIntExtra("onConnectionSuspended", -1);
            onConnectionSuspended(cause);
        } else if (intent.hasExtra("gpsDenied")) {
            gpsDenied();
        }
    }
}
