/*
 * Static helpers that connect map coordinates and place-search results to data-service lookups.
 * The address, directions and ETA requests convert each LatLng to a Location and subscribe the
 * caller's subscriber to the service's observable, so results and errors arrive there. Four int
 * codes mark place searches. handleSearchResult passes on a returned place only when the request
 * code is one of them and the result is OK.
 */
package com.misazo.ridefare.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.support.annotation.IntDef;

import com.misazo.dataservice.dataObjects.googleObjects.GoogleDirection;
import com.misazo.dataservice.dataObjects.googleObjects.GoogleDistanceMatrix;
import com.misazo.dataservice.services.GoogleDirectionService;
import com.misazo.dataservice.services.GoogleDistanceMatrixService;
import com.misazo.dataservice.utilities.LocationCheck;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.internal.PlaceEntity;
import com.google.android.gms.maps.model.LatLng;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import rx.Observable;
import rx.Subscriber;

public class MapApiUtil {

    /**
     * These values also serve as activity request codes; isPlaceCode and handleSearchResult match
     * on them.
     */
    public final static int WORK = 1;
    public final static int HOME = 2;
    public final static int PICK_UP = 3;
    public final static int DESTINATION = 4;

    public static void getAddress(Context context, LatLng latLng, Subscriber<String> callback) {
        LocationCheck locationCheck = new LocationCheck();
        Observable<String> observable = locationCheck.getCurrentAddress(context, latLngToLocation(latLng));
        observable.subscribe(callback);
    }

    public static void getDirections(LatLng start, LatLng end, Subscriber<GoogleDirection> callback) {
        GoogleDirectionService service = new GoogleDirectionService();
        service.getDirection(latLngToLocation(start), latLngToLocation(end)).subscribe(callback);
    }

    public static void getEta(LatLng start, LatLng end, Subscriber<GoogleDistanceMatrix> callback) {
        GoogleDistanceMatrixService service = new GoogleDistanceMatrixService();
        service.getEta(latLngToLocation(start), latLngToLocation(end)).subscribe(callback);
    }

    public static void handleSearchResult(int requestCode, int resultCode, Intent data, Context context, SearchListener searchListener) {
        if(isPlaceCode(requestCode)) {
            if (resultCode == Activity.RESULT_OK) {
                // Reads a PlaceEntity from the "place" extra, so data must be non-null whenever
                // the result is OK.
                PlaceEntity place = data.getParcelableExtra("place");
                searchListener.onSearchComplete(place, requestCode);
            }
        }
    }

    public static Location latLngToLocation(LatLng latLng) {
        // The provider name is empty and only latitude and longitude are set; every other Location
        // field keeps its default.
        Location location = new Location("");
        location.setLatitude(latLng.latitude);
        location.setLongitude(latLng.longitude);
        return location;
    }

    public static boolean isPlaceCode(int code) {
        return code == HOME || code == WORK || code == PICK_UP || code == DESTINATION;
    }

    /**
     * The builder chain copies the place's LatLng, viewport, place types and address; getAddress()
     * must not return null, because toString is called on it.
     */
    public static PlaceEntity placeToPlaceEntity(Place place) {
        return new PlaceEntity.zza().zza(place.getLatLng()).zza(place.getViewport())
                .zzad(place.getPlaceTypes()).zzld(place.getAddress().toString()).zzbqx();
    }

    /**
     * Receives the picked place together with the request code, which tells the caller which
     * search produced it.
     */
    public interface SearchListener {
        void onSearchComplete(PlaceEntity place, int requestCode);
    }

    public interface SearchLauncher {
        void onLaunchSearch(int search);
    }

    /**
     * SOURCE retention means the annotation exists only for compile-time checks that int arguments
     * are one of the four codes, and is gone at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({HOME, WORK, PICK_UP, DESTINATION})
    public @interface SearchRequestOptions {
    }
}
