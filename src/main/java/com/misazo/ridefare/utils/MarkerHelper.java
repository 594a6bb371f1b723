/*
 * Builds Google Maps marker options and icons for the ride map: pickup, drop-off, destination,
 * passenger-location and driver markers. Most markers go through getMarkerOptions, which centres a
 * drawable resource icon on the coordinate. Destination and driver icons are instead decoded from
 * resources, resized to a fixed dp size through the injected BitmapUtility, and their decoded
 * source bitmap is then recycled. Driver icons are also rotated by the bearing, and
 * updateDriverCurrentLocationMarker reuses that icon path to move an existing marker.
 */
package com.misazo.ridefare.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.misazo.ridefare.R;
import com.misazo.ridefare.entities.VehicleType;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import javax.inject.Inject;

public class MarkerHelper {

    public static String TAG = MarkerHelper.class.getSimpleName();

    private BitmapUtility mBitmapUtility;

    /**
     * Degrees added to the bearing before the driver icon is rotated, so a bearing of 0 rotates
     * the bitmap by 90 and a bearing of 45 by 135.
     */
    private final float DRIVER_ICON_ROTATION_CORRECTION = 90;
    /**
     * Alpha applied to the passenger's own location marker, drawing it half transparent.
     */
    private final float CURRENT_LOCATION_TRANSPARENCY = .5f;
    /**
     * Sizes in dp, turned into pixels by pxFromDp for the current screen; at density 2.0, 50 dp
     * becomes 100 px.
     */
    private final int DRIVER_ICON_SIZE_DP = 50;
    private final int FLAG_ICON_SIZE_DP = 50;

    /**
     * Driver markers use z 0.1, while the pickup and destination pins use 0.9, so the pins draw
     * above any driver icon they overlap.
     */
    private static final float DRIVER_Z_INDEX = .1f;
    private static final float PIN_Z_INDEX = .9f;

    @Inject
    public MarkerHelper(BitmapUtility bitmapUtility) {
        mBitmapUtility = bitmapUtility;
    }

    public MarkerOptions getPickupMarker(double lat, double lng) {
        // Only this pickup marker is draggable and raised to the pin z-index;
        // getPassengerPickupMarker uses the same drawable without either setting.
        return getMarkerOptions(lat, lng, R.drawable.setlocation).draggable(true).zIndex(PIN_Z_INDEX);
    }

    public MarkerOptions getDropoffMarker(double lat, double lng) {
        return getMarkerOptions(lat, lng, R.drawable.dropoff);
    }

    public MarkerOptions getDestinationMarkerOptions(Resources resources, double lat, double lng) {
        Bitmap destination = BitmapFactory.decodeResource(resources, R.drawable.destination);
        int pixels = pxFromDp(resources, FLAG_ICON_SIZE_DP);
        // The scale factor makes the width equal the flag size in pixels; a 200 px wide source
        // with a 100 px target gives 0.5.
        float scale = (float) pixels / destination.getWidth();
        Bitmap scaled = mBitmapUtility.getScaledBitmap(destination, scale);
        // Once scaling is done, only the scaled bitmap is used, so the decoded source is recycled
        // and must not be read after this line.
        destination.recycle();

        return new MarkerOptions()
                .position(new LatLng(lat, lng))
                .icon(BitmapDescriptorFactory.fromBitmap(scaled))
                .anchor(0.5f, 0.5f)
                .zIndex(PIN_Z_INDEX);
    }

    public MarkerOptions getPassengerCurrentLocationMarker(double lat, double lng) {
        MarkerOptions markerOptions = getMarkerOptions(lat, lng, R.drawable.gpslocation);
        markerOptions.alpha(CURRENT_LOCATION_TRANSPARENCY);
        return markerOptions;
    }

    public MarkerOptions getDriverCurrentLocationMarker(Resources resources, double latitude,
                                                        double longitude, double bearing, VehicleType vehicleType, boolean isPreferredDriver) {
        return new MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .icon(getDriverCurrentLocationImage(resources, bearing, vehicleType, isPreferredDriver))
                .zIndex(DRIVER_Z_INDEX)
                .flat(true)
                .anchor(0.5f, 0.5f);
    }

    public void updateDriverCurrentLocationMarker(Marker driverMarker, Resources resources, double latitude,
                                                  double longitude, double bearing, VehicleType vehicleType, boolean isPreferredDriver) {
        // The icon is decoded, scaled and rotated again on every update, so each position change
        // also reflects a new bearing or preferred flag.
        driverMarker.setIcon(getDriverCurrentLocationImage(resources, bearing, vehicleType, isPreferredDriver));
        driverMarker.setPosition(new LatLng(latitude, longitude));
    }

    public BitmapDescriptor getDriverCurrentLocationImage(Resources resources, double bearing, VehicleType vehicleType, boolean isPreferredDriver) {
        // The preferred flag chooses between the vehicle type's two image resources.
        Bitmap icon = BitmapFactory.decodeResource(resources,
                isPreferredDriver ? vehicleType.getPreferredImageResId() : vehicleType.getNormalImageResId());

        int pixels = pxFromDp(resources, DRIVER_ICON_SIZE_DP);
        // Scales to an absolute pixel size first, then rotates by bearing plus the correction; for
        // example, bearing 180 turns the icon by 270 degrees.
        Bitmap rotated = mBitmapUtility.getRotatedBitmap(mBitmapUtility.getAbsoluteScaledBitmap(icon, pixels),
                (float) (bearing + DRIVER_ICON_ROTATION_CORRECTION));
        // The decoded source is recycled only after both scale and rotate calls have used it.
        icon.recycle();

        return BitmapDescriptorFactory.fromBitmap(rotated);
    }

    public MarkerOptions getPassengerPickupMarker(double latitude, double longitude) {
        return getMarkerOptions(latitude, longitude, R.drawable.setlocation);
    }

    /**
     * The 0.5, 0.5 anchor puts the icon's centre, not its bottom edge, on the coordinate.
     */
    private MarkerOptions getMarkerOptions(double latitude, double longitude, int resId) {
        return new MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .icon(BitmapDescriptorFactory.fromResource(resId))
                .anchor(0.5f, 0.5f);
    }

    /**
     * Converts pixels to density-independent pixels
     *
     * @param px
     * @return returns density-independent equivalent of pixels
     */
    private float dpFromPx(Resources resources, final float px) {
        // Divides by screen density; 150 px at density 3.0 gives 50 dp.
        return px / resources.getDisplayMetrics().density;
    }

    /**
     * Converts density-independent pixels to pixels
     *
     * @param dp
     * @return returns pixel equivalent of DP
     */
    private int pxFromDp(Resources resources, final float dp) {
        // The cast truncates, so 50 dp at density 1.33 gives 66.5, which becomes 66 px.
        return (int) (dp * resources.getDisplayMetrics().density);
    }
}
