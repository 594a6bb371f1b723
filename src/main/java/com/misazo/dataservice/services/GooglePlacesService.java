/*
 * Looks up places matching a text query near the caller's position and emits the list of results
 * unwrapped from the GooglePlacesHolder response.
 */
package com.misazo.dataservice.services;

import android.location.Location;

import com.misazo.dataservice.dataObjects.googleObjects.GooglePlaces;
import com.misazo.dataservice.dataObjects.googleObjects.GooglePlacesHolder;
import com.misazo.dataservice.errorHandling.StatusCheckObservable;
import com.misazo.dataservice.interfaces.retro.IGooglePlaces;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class GooglePlacesService{

    IGooglePlaces iGooglePlaces;

    public GooglePlacesService() {
        iGooglePlaces = RetroService.createRetrofitService(IGooglePlaces.class, System.getProperty("fare.server.url", "https://maps.googleapis.com") + "/", false, "0,0");
    }

    public Observable<List<GooglePlaces>> getPlaces(String query, Location currentLocation){
        // Spaces become +, & becomes "and", and backslashes and slashes are dropped; e.g. "A &
        // B/C" becomes "A+&+B/C", then "A+and+B/C", then "A+and+BC".
        final String safeString = query.replace(" ", "+").replace("&", "and").replace("\\", "").replace("/", "");

        // The position is sent as "lat,lng", with "20000" passed next to it as a string argument.
        return new StatusCheckObservable<>(iGooglePlaces.getLocationLookups(safeString, currentLocation.getLatitude()+","+currentLocation.getLongitude(), "20000", "YOUR_GOOGLE_PLACES_API_KEY")).getData()
                .flatMap(new Func1<GooglePlacesHolder, Observable<List<GooglePlaces>>>() {
                    @Override
                    public Observable<List<GooglePlaces>> call(GooglePlacesHolder googlePlacesHolder) {
                        return Observable.just(googlePlacesHolder.getGooglePlaces());
                    }
                });
    }
}
