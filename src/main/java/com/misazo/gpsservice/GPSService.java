/*
 * Background service that connects to Google Play location services, requests fused location
 * updates at the intervals passed in the start intent, and republishes each fix and each failure
 * as a local broadcast on the GPS_TAG action. Callers go through startService and stopGPS. Each
 * start command rechecks permission, updates the LocationRequest and reconnects. The onConnected
 * callback then either starts updates or, if the GPS provider is off, launches a prompt activity.
 * Fixes pass through an Rx chain to the main thread, where the observer caches them in GPSManager
 * and broadcasts them.
 */
package com.misazo.gpsservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.misazo.gpsservice.errorHandling.AlertDialogNoGPSActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GPSService extends Service implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    public static final String LOCATION_TAG = "locationTag";
    public static final String LOCATION_ERROR_TAG = "onError";
    public static final String LOCATION_FAILED_TAG = "onConnectionFailed";
    public static final String LOCATION_SUSPENDED_TAG = "onConnectionSuspended";
    public static final String LOCATION_DENIED_TAG = "gpsDenied";
    public static final String GPS_TAG = "GPSUpdate";
    /**
     * Default for both intervals on a fresh instance, and the value used when the start intent
     * lacks the extras.
     */
    public static final long LOCATION_INTERVAL_NO_MAP = 30 * 1000;//milliseconds

    private static final String LOCATION_INTERVAL = "locationInterval";
    private static final String FASTEST_LOCATION_INTERVAL = "fastestLocationInterval";
    private static final String STOP_GPS = "stopGPS";

    private LocationRequest locationRequest;
    private long locationIntervalInMS = LOCATION_INTERVAL_NO_MAP;
    private long fastestLocationIntervalInMS = LOCATION_INTERVAL_NO_MAP;

    private GoogleApiClient googleApiClient;
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    /**
     * Static, so it outlives one service instance in the same process; set while a location prompt
     * or connection retry is pending, and cleared only when onConnected finds the GPS provider
     * enabled.
     */
    private static boolean resolvingError = false;
    private boolean hasGPSPermission = false;

    public static void startService(Context context, long locationIntervalInMS, long fastestLocationIntervalInMS) {
        Intent intent = new Intent(context, GPSService.class);
        intent.putExtra(LOCATION_INTERVAL, locationIntervalInMS);
        intent.putExtra(FASTEST_LOCATION_INTERVAL, fastestLocationIntervalInMS);
        // An explicit false makes onStartCommand treat this intent as a start rather than a stop.
        intent.putExtra(STOP_GPS, false);
        context.startService(intent);
    }

    public static void stopGPS(Context context) {
        Intent intent = new Intent(context, GPSService.class);
        intent.putExtra(STOP_GPS, true);
        // stopService ends the service outright, so cleanup happens in onDestroy, which removes
        // the updates and disconnects.
        context.stopService(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        initialize();
    }

    private void initialize() {
        // Built once per service instance from the current interval fields, asking for the most
        // accurate fixes available.
        locationRequest = new LocationRequest()
                .setInterval(locationIntervalInMS)
                .setFastestInterval(fastestLocationIntervalInMS)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    private void updateLocationRequest() {
        // Both setters change the existing request object; the new intervals take effect only when
        // updates are requested again after a reconnect.
        locationRequest = locationRequest.setInterval(locationIntervalInMS)
                .setFastestInterval(fastestLocationIntervalInMS);
    }

    private void connectGPS() {
        // Disconnecting first makes the following connect fire onConnected again, which requests
        // updates with the new intervals.
        if (isGoogleGPSConnected()) {
            googleApiClient.disconnect();
        }
        if (googleApiClient == null)
            initialize();
        if (googleApiClient != null) {
            googleApiClient.connect();
        }
    }

    private void stopGPS() {
        if (googleApiClient != null && googleApiClient.isConnected()) {
            // Updates are removed before disconnecting, while the client is still connected.
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            googleApiClient.disconnect();
        }
    }

    @Override
    public void onDestroy() {
        stopGPS();
        // Cancels any location hand-off still in flight, so the observer does not broadcast after
        // the service is gone.
        compositeSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int startMode = START_STICKY;
        // Checked on every start because permission can change while the service runs; a denial is
        // broadcast but the service still connects, and onConnected then requests no updates
        // because isLocationEnabled returns false.
        if (!GPSManager.getIGPS().hasGPSPermission(this)) {
            gpsDenied();
            hasGPSPermission = false;
        } else {
            hasGPSPermission = true;
        }

        // The system passes a null intent when it restarts this sticky service; the intervals then
        // stay at their field values, the defaults on a fresh instance, and only a reconnect
        // happens.
        if (intent != null) {

            // Returns before reconnecting, so a stop request leaves the client disconnected.
            if (intent.getBooleanExtra(STOP_GPS, false)) {
                stopGPS();
                return START_NOT_STICKY;
            }
            // Example: startGPS(context, 5000) puts 5000 in both extras, so the request becomes
            // interval 5000 ms and fastest interval 5000 ms.
            locationIntervalInMS = intent.getLongExtra(LOCATION_INTERVAL, LOCATION_INTERVAL_NO_MAP);
            fastestLocationIntervalInMS = intent.getLongExtra(FASTEST_LOCATION_INTERVAL, LOCATION_INTERVAL_NO_MAP);
            updateLocationRequest();
        }
        connectGPS();
        return startMode;
    }

    private boolean isGoogleGPSConnected() {
        return googleApiClient != null && googleApiClient.isConnected();
    }

    private void startLocationUpdates() {
        if (isGoogleGPSConnected()) {
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
        }
    }

    private boolean isLocationEnabled() {
        if (!hasGPSPermission)
            return false;
        // Only the GPS provider is checked, so a device with network location alone counts as
        // disabled.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private void enableLocation() {
        // When this stored flag is true no activity is started; NEW_TASK below is required because
        // the start comes from the application context, not an activity.
        boolean alertShown = getApplicationContext().getSharedPreferences("NO_GPS_DIALOG", MODE_PRIVATE).getBoolean("active", false);
        if (!alertShown) {
            Intent alertIntent = new Intent(getApplicationContext(), AlertDialogNoGPSActivity.class);
            alertIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(alertIntent);
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        boolean locationEnabled = isLocationEnabled();
        // Location off and no prompt pending: show the prompt once. Location on: clear the flag
        // and request updates. Still off after prompting: request updates anyway if permitted.
        if (!locationEnabled && !resolvingError) {
            resolvingError = true;
            enableLocation();
        } else if (locationEnabled) {
            resolvingError = false;
            startLocationUpdates();
        } else if (hasGPSPermission) {
            startLocationUpdates();
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Only a failure while no prompt or retry is pending is broadcast and retried with one
        // reconnect; the flag then stays true until onConnected sees GPS enabled, so later
        // failures are dropped silently.
        if (!resolvingError) {
            connectionFailed(connectionResult);
            connectGPS();
            resolvingError = true;
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        connectionSuspended(cause);
    }

    @Override
    public void onLocationChanged(Location location) {
        // A one-element array lets the anonymous terminate action read the subscription, which is
        // assigned only after the chain is built; the null check covers termination before that
        // assignment.
        final Subscription[] subscription = new Subscription[1];
        // Work starts on a new thread and results arrive on the main thread, so the observer
        // updates GPSManager and broadcasts from there.
        subscription[0] = Observable.just(location).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<Location, Boolean>() {
                    @Override
                    public Boolean call(Location location) {
                        return location != null;
                    }
                }).doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (subscription[0] != null) {
                            compositeSubscription.remove(subscription[0]);
                        }
                    }
                }).subscribe(locationObserver);
        compositeSubscription.add(subscription[0]);
    }

    private Observer<Location> locationObserver = new Observer<Location>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            // Errors from the chain go out as a GPS_TAG broadcast carrying the Throwable under
            // LOCATION_ERROR_TAG.
            error(e);
        }

        @Override
        public void onNext(Location location) {
            // Caches before broadcasting, so a listener added afterwards still gets this fix
            // through addGPSListener's replay.
            GPSManager.getInstance().setLocation(location);

            Intent locationIntent = new Intent(GPS_TAG);
            locationIntent.putExtra(LOCATION_TAG, location);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(locationIntent);
        }
    };

    private void error(Throwable e) {
        Intent errorIntent = new Intent(GPS_TAG);
        errorIntent.putExtra(LOCATION_ERROR_TAG, e);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(errorIntent);
    }

    /**
     * Each failure kind is a GPS_TAG broadcast distinguished only by which extra key is present;
     * here the ConnectionResult goes under LOCATION_FAILED_TAG.
     */
    private void connectionFailed(ConnectionResult connectionResult) {
        Intent errorIntent = new Intent(GPS_TAG);
        errorIntent.putExtra(LOCATION_FAILED_TAG, connectionResult);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(errorIntent);
    }

    private void connectionSuspended(int cause) {
        Intent errorIntent = new Intent(GPS_TAG);
        errorIntent.putExtra(LOCATION_SUSPENDED_TAG, cause);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(errorIntent);
    }

    private void gpsDenied() {
        Intent locationIntent = new Intent(GPS_TAG);
        // A denial carries only a true flag under LOCATION_DENIED_TAG.
        locationIntent.putExtra(LOCATION_DENIED_TAG, true);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(locationIntent);
    }
}
