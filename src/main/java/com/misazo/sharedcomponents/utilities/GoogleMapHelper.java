package com.misazo.sharedcomponents.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.misazo.dataservice.dataObjects.googleObjects.GoogleBound;
import com.misazo.sharedcomponents.R;
import com.misazo.sharedcomponents.interfaces.IMapObject;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;

/**
 * Adds markers, routes and camera moves to a map. Driver markers need setDriverIcon to have been
 * called first.
 */
public class GoogleMapHelper
{
    private Context context;
    private IMapObject driverIcon;

    public GoogleMapHelper(Context context)
    {
        this.context = context;
    }

    private BitmapDescriptor getDriverCar()
    {
        // A fresh bitmap is requested from the icon each time a driver marker is added.
        return BitmapDescriptorFactory.fromBitmap(this.driverIcon.getIcon(this.context));
    }

    private float getRotation(Location location, Float rotation)
    {
        // An explicit rotation takes priority over the location's bearing.
        return rotation != null ? rotation : location.getBearing();
    }

    /*
        Add a marker to a map using the given icon
     */
    public Marker addMarker(GoogleMap googleMap, Location location, @DrawableRes int image)
    {
        return googleMap.addMarker(new MarkerOptions()
                .position(this.getLatLng(location))
                .icon(BitmapDescriptorFactory.fromResource(image)));
    }

    /*
            Add a marker to a map using the given icon
         */

    public Marker addMarker(GoogleMap googleMap, Location location, Bitmap image)
    {
        return googleMap.addMarker(new MarkerOptions()
                .position(this.getLatLng(location))
                .icon(BitmapDescriptorFactory.fromBitmap(image)));
    }

    /*
              Animate a camera to our location
           */
    public void animateCamera(GoogleMap googleMap, Location location)
    {
        this.animateCamera(googleMap, this.getLatLng(location));
    }

    /*
              Animate a camera to our location
           */
    public void animateCamera(GoogleMap googleMap, LatLng latLng)
    {
        // Uses the same zoom of 15 as moveCamera, but animates instead of jumping.
        CameraUpdate center = CameraUpdateFactory.newLatLngZoom(latLng, 15);
        googleMap.animateCamera(center);
    }

    /*
            Draw a route on the map based on all of the latlngs
         */
    public Polyline drawRoute(GoogleMap googleMap, List<LatLng> latLngs)
    {
        Polyline polyline = googleMap.addPolyline(new PolylineOptions().addAll(latLngs));
        polyline.setColor(ContextCompat.getColor(this.context, R.color.green));
        // The width is in screen pixels.
        polyline.setWidth(20);
        return polyline;
    }

    /*
              Add the driver marker to the map
           */
    public Marker getDriverIcon(GoogleMap googleMap, Location location)
    {
        return this.getDriverIcon(googleMap, location, null);
    }

    /*
                Add the driver marker to the map, or return null when no driver icon is set
             */
    public Marker getDriverIcon(GoogleMap googleMap, Location location, @Nullable Float rotation)
    {
        // Returns null, without touching the map, when no driver icon is set. The marker is flat
        // and centre-anchored, so a later setRotation turns the car about its middle and it lies
        // on the map plane.
        return this.driverIcon == null ? null : googleMap.addMarker(new MarkerOptions()
                                             .position(this.getLatLng(location))
                                             .flat(true)
                                             .anchor(0.5f, 0.5f)
                                             .rotation(this.getRotation(location, rotation))
                                             .icon(this.getDriverCar()));
    }

    public LatLng getLatLng(Location location)
    {
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    /*
          Returns a LatLngBounds from the visible region of the map
       */
    public LatLngBounds getLatLngBoundsFromMap(GoogleMap googleMap)
    {
        return googleMap.getProjection().getVisibleRegion().latLngBounds;
    }

    /*
               Set the camera at our location
            */
    public void moveCamera(GoogleMap googleMap, Location location)
    {
        CameraUpdate center = CameraUpdateFactory.newLatLngZoom(this.getLatLng(location), 15);
        googleMap.moveCamera(center);
    }

    /*
                Preview a route on the map
             */
    public void previewRoute(GoogleMap googleMap, Location startLocation, Location endLocation)
    {
        this.previewRoute(googleMap, this.getLatLng(startLocation), this.getLatLng(endLocation));
    }

    /*
              Preview a route on the map
           */
    public void previewRoute(GoogleMap googleMap, GoogleBound bound)
    {
        // No route was found: the camera stays where it is.
        if (bound == null)
        {
            return;
        }

        LatLngBounds latLngBounds =
                new LatLngBounds.Builder()
                        .include(bound.getNorthEast().getLatLng())
                        .include(bound.getSouthWest().getLatLng())
                        .build();

        // newLatLngBounds with padding throws if the map has not been laid out yet. This overload
        // pads 100 px, while the LatLng overload pads 36 px.
        CameraUpdate routeBounds = CameraUpdateFactory.newLatLngBounds(latLngBounds, 100);
        googleMap.moveCamera(routeBounds);
    }

    /*
                Preview a route on the map
             */
    public void previewRoute(GoogleMap googleMap, LatLng startLocation, LatLng endLocation)
    {
        // The order of start and end does not matter, because the builder spans whatever points
        // are included.
        LatLngBounds latLngBounds =
                new LatLngBounds.Builder()
                        .include(startLocation)
                        .include(endLocation)
                        .build();

        CameraUpdate routeBounds = CameraUpdateFactory.newLatLngBounds(latLngBounds, 36);
        googleMap.moveCamera(routeBounds);
    }

    /*
            Remove a marker from the map
         */
    public void removeMarker(@Nullable Marker marker)
    {
        if ( marker != null )
        {
            marker.remove();
        }
    }

    /*
              Our driver icon so we can always get a bitmap
           */
    public void setDriverIcon(IMapObject icon)
    {
        this.driverIcon = icon;
    }

    /**
     * Jumps the camera without animation before adding the marker.
     */
    public Marker showStartPreview(GoogleMap googleMap, Location startLocation, Bitmap startIcon)
    {
        this.moveCamera(googleMap, startLocation);
        return this.addMarker(googleMap, startLocation, startIcon);
    }

    /*
            Update a marker position and rotation on the map
         */
    public void updateDriverOverlay(Marker marker, Location location, @Nullable Float rotation)
    {
        // Unlike updateMarkerPosition, a null marker or location is not checked here.
        marker.setPosition(this.getLatLng(location));

        // With a null rotation the marker keeps its current rotation.
        if ( rotation != null )
        {
            marker.setRotation(this.getRotation(location, rotation));
        }
    }

    /*
            Update a marker position on the map
         */
    public void updateMarkerPosition(@Nullable Marker marker, @Nullable Location location)
    {
        // A null marker or location makes this a no-op.
        if ( marker != null && location != null )
        {
            marker.setPosition(this.getLatLng(location));
        }
    }

}
