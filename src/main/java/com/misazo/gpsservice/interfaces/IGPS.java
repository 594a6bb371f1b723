/*
 * Contract for a location source. It covers permission checks, a one-shot current location,
 * registering the broadcast-based location and error receivers with a Context, and starting or
 * stopping updates.
 */
package com.misazo.gpsservice.interfaces;

import android.content.Context;
import android.location.Location;

public interface IGPS {

    boolean hasGPSPermission(Context context);

    String[] getGPSPermissions();

    Location getCurrentLocation();

    /**
     * Both listener types are BroadcastReceivers, so registration is tied to a Context.
     */
    void addGPSListener(Context context, AbsLocationListener absLocationListener);

    void removeGPSListener(Context context, AbsLocationListener absLocationListener);

    void addErrorListener(Context context, AbsGpsError absGpsError);

    void removeErrorListener(Context context, AbsGpsError absGpsError);

    void startGPS(Context context);

    void startGPS(Context context, long interval);

    void startGPS(Context context, long interval, long fastestInterval);

    void stopGPS(Context context);
}
