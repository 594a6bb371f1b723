// Stand-in for Google Play services maps (com.google.android.gms.maps.GoogleMap), which only renders beside the
// Google Play services program on a device (a map renderer is not rebuilt). It keeps the markers, polylines and
// camera it is given, and works out what its MapView shows with Web Mercator tiles of 256 dp: the visible region,
// the point of a tap, and the zoom that fits a box. A camera move calls the idle listener on the main looper.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private static final float MAX_ZOOM = 21;

    private final MapView view;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    private OnMapClickListener onMapClickListener;
    private OnCameraIdleListener onCameraIdleListener;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(polylines, options);
        polylines.add(polyline);
        return polyline;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.position != null) {
            camera = update.position;
        } else {
            LatLngBounds box = update.bounds;
            double west = x(box.southwest.longitude), east = x(box.northeast.longitude);
            double north = y(box.northeast.latitude), south = y(box.southwest.latitude);
            LatLng center = point((west + east) / 2, (north + south) / 2);
            float padding = 2 * update.padding / density();
            double fit = Math.min((widthDp() - padding) / (east - west), (heightDp() - padding) / (south - north));
            float zoom = fit > 0 ? (float) Math.min(MAX_ZOOM, Math.max(0, Math.log(fit) / Math.log(2))) : camera.zoom;
            camera = new CameraPosition(center, zoom, camera.tilt, camera.bearing);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (onCameraIdleListener != null) onCameraIdleListener.onCameraIdle();
            }
        });
    }

    /** The stand-in draws nothing, so an animated move is the same as a jump. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(new VisibleRegion(new LatLngBounds(
                atViewPoint(0, view.getHeight()), atViewPoint(view.getWidth(), 0))));
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** The stand-in draws nothing, so there is no location dot to show. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    void click(float xPx, float yPx) {
        if (onMapClickListener != null) onMapClickListener.onMapClick(atViewPoint(xPx, yPx));
    }

    /** The place under a point of the view, in pixels from its top left corner. */
    private LatLng atViewPoint(float xPx, float yPx) {
        double scale = Math.pow(2, camera.zoom);
        return point(x(camera.target.longitude) + (xPx / density() - widthDp() / 2) / scale,
                y(camera.target.latitude) + (yPx / density() - heightDp() / 2) / scale);
    }

    private float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    private float widthDp() {
        return view.getWidth() / density();
    }

    private float heightDp() {
        return view.getHeight() / density();
    }

    /** Web Mercator at zoom 0: the world is 256 dp square, x grows east and y south. */
    private static double x(double longitude) {
        return (longitude + 180) / 360 * 256;
    }

    private static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * 256;
    }

    private static LatLng point(double x, double y) {
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / 256)))), x / 256 * 360 - 180);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }
}
