/*
 * Retrofit text-search call to the Google Places web service, resolved against BASE_URL.
 */
package com.misazo.dataservice.interfaces.retro;

import com.misazo.dataservice.dataObjects.googleObjects.GooglePlacesHolder;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface IGooglePlaces {
    String BASE_URL = "https://maps.googleapis.com/";
    String LOCATION_LOOKUP = "maps/api/place/textsearch/json";
    /**
     * Kept as a string because it goes straight into the radius query parameter, and location is
     * likewise a preformatted string.
     */
    String DEFAULT_RADIUS = "20000";

    @GET(LOCATION_LOOKUP)
    Observable<Response<GooglePlacesHolder>> getLocationLookups(@Query("query") String query, @Query("location") String loc, @Query("radius") String radius, @Query("key") String key);
}
