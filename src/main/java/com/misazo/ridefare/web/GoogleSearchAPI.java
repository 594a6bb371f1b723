/*
 * Declares two asynchronous GET calls to the Places web service: one returns place predictions for
 * typed text, the other full details for a chosen place id.
 */
package com.misazo.ridefare.web;

import com.misazo.ridefare.entities.search.PlaceDetailsResponse;
import com.misazo.ridefare.entities.search.PlacesResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Google Places autocomplete and details API client
 */
public interface GoogleSearchAPI {

    String BASE_URL = "https://maps.googleapis.com/maps/api/place";
    String AUTOCOMPLETE = "/autocomplete/json";
    String DETAILS = "/details/json";

    /**
     * location is a lat,lng string and radius is in meters around that point; components restricts
     * the results, e.g. country:us.
     */
    @GET(AUTOCOMPLETE)
    void getAutoComplete( @Query("input") String input,
                          @Query("key") String key,
                          @Query("location") String location,
                          @Query("radius") int radius,
                          @Query("components") String components,
                          Callback<PlacesResponse> callback);

    @GET(DETAILS)
    void getDetails( @Query("key") String key,
                     @Query("placeid") String placeId,
                     Callback<PlaceDetailsResponse> callback);
}
