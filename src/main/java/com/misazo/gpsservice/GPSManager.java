/*
 * Process-wide entry point for the location service: one eagerly created instance, exposed as
 * IGPS, forwards start and stop requests to GPSService, registers caller receivers for the
 * service's local broadcasts, and keeps the last location the service delivered. The service
 * writes that location through setLocation from its main-thread observer. addGPSListener replays
 * it, so a new listener gets a fix without waiting for the next update. The service also calls
 * hasGPSPermission here on each start command.
 */
package com.misazo.gpsservice;

import android.Manifest;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.misazo.gpsservice.interfaces.AbsGpsError;
import com.misazo.gpsservice.interfaces.AbsLocationListener;
import com.misazo.gpsservice.interfaces.IGPS;

public class GPSManager implements IGPS {
    private static GPSManager ourInstance = new GPSManager();
    private static final String[] GPS_PERMISSIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private Location location;

    /**
     * Package-private, so code outside this package cannot reach setLocation; outside callers get
     * the narrower IGPS view from getIGPS.
     */
    static GPSManager getInstance() {
        return ourInstance;
    }

    @NonNull
    public static IGPS getIGPS() {
        return ourInstance;
    }

    private GPSManager() {
    }

    @Override
    public void startGPS(Context context) {
        // Without a context or its resources the call does nothing; the default intervals come
        // from integer resources rather than constants.
        if ((context != null) && (context.getResources() != null)) {
            Resources resources = context.getResources();
            startGPS(context, resources.getInteger(R.integer.default_location_interval_in_ms), resources.getInteger(R.integer.default_fastest_location_interval_in_ms));
        }
    }

    @Override
    public void startGPS(Context context, long locationIntervalInMS) {
        // Uses the one interval for both rates: 5000 ms asks for updates every 5 s and accepts
        // none faster than every 5 s.
        startGPS(context, locationIntervalInMS, locationIntervalInMS);
    }

    @Override
    public void startGPS(Context context, long locationIntervalInMS, long fastestLocationIntervalInMS) {
        if (context != null) {
            GPSService.startService(context, locationIntervalInMS, fastestLocationIntervalInMS);
        }
    }

    @Override
    public void stopGPS(Context context) {
        GPSService.stopGPS(context);
    }

    @Override
    public void addGPSListener(Context context, AbsLocationListener absLocationListener) {
        // Registers on the GPS_TAG action, the same one error listeners use, so both kinds receive
        // every broadcast the service sends and must tell them apart by which extra is present.
        LocalBroadcastManager.getInstance(context).registerReceiver(absLocationListener, new IntentFilter(GPSService.GPS_TAG));
        // Replays the cached fix at once; it stays null until the service has delivered a first
        // location.
        if (location != null) {
            absLocationListener.onLocationReceived(location);
        }
    }

    @Override
    public void removeGPSListener(Context context, AbsLocationListener absLocationListener) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(absLocationListener);
    }

    @Override
    public void addErrorListener(Context context, AbsGpsError absGpsError) {
        LocalBroadcastManager.getInstance(context).registerReceiver(absGpsError, new IntentFilter(GPSService.GPS_TAG));
    }

    @Override
    public void removeErrorListener(Context context, AbsGpsError absGpsError) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(absGpsError);
    }

    @Override
    @NonNull
    public String[] getGPSPermissions() {
        return GPS_PERMISSIONS;
    }

    @Override
    public boolean hasGPSPermission(@NonNull Context context) {
        // A grant of either fine or coarse location counts as having permission.
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public Location getCurrentLocation() {
        return location;
    }

    void setLocation(Location location) {
        // Null is ignored, so the last known fix is kept rather than cleared.
        if (location != null) {
            this.location = location;
        }
    }
}
