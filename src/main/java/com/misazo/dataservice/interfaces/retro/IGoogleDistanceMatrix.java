/*
 * Retrofit call to the Google Distance Matrix web service, resolved against BASE_URL. Despite its
 * name, getEta returns the whole GoogleDistanceMatrix response.
 */
package com.misazo.dataservice.interfaces.retro;

import com.misazo.dataservice.dataObjects.googleObjects.GoogleDistanceMatrix;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface IGoogleDistanceMatrix {
    String BASE_URL = "https://maps.googleapis.com/";
    String DISTANCE_MATRIX = "maps/api/distancematrix/json";
    String DEFAULT_UNITS = "imperial";

    /**
     * origins and destinations are sent as preformatted strings, so all formatting is done by the
     * caller.
     */
    @GET(DISTANCE_MATRIX)
    Observable<Response<GoogleDistanceMatrix>> getEta(
            @Query("origins") String origins,
            @Query("destinations") String destinations,
            @Query("units") String units,
            @Query("key") String key);
}
