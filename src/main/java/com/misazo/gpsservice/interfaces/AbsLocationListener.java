/*
 * A broadcast receiver base class that hands the Location stored under "locationTag" in a
 * "GPSUpdate" broadcast to the subclass's onLocationReceived.
 */
package com.misazo.gpsservice.interfaces;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

public abstract class AbsLocationListener extends BroadcastReceiver {
    public abstract void onLocationReceived(Location location);

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Broadcasts without that extra, such as the error ones read by AbsGpsError, are skipped;
        // the action must not be null.
        if (action.equals("GPSUpdate") && intent.hasExtra("locationTag")) {
            Location location = intent.getParcelableExtra("locationTag");
            onLocationReceived(location);
        }
    }
}
