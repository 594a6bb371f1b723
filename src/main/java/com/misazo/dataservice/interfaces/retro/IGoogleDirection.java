/*
 * Retrofit call to the Google Directions web service. DIRECTION is relative, so the Retrofit
 * instance must use BASE_URL as its base.
 */
package com.misazo.dataservice.interfaces.retro;

import com.misazo.dataservice.dataObjects.googleObjects.GoogleDirection;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface IGoogleDirection {
    String BASE_URL = "https://maps.googleapis.com/";
    String DIRECTION = "maps/api/directions/json";
    String DEFAULT_UNITS = "imperial";

    /**
     * units can be DEFAULT_UNITS, and key is the API key the caller supplies on each request.
     */
    @GET(DIRECTION)
    Observable<Response<GoogleDirection>> getDirection(@Query("origin") String origin, @Query("destination") String destination,
                                                       @Query("units") String units, @Query("key") String key);
}
