/*
 * Decorates every outgoing Retrofit request. It adds a current-time header, a coordinates header
 * when a location is known, and then every entry of five mutable maps. The getters return the live
 * maps, so entries added through them persist and apply to every later request until removed.
 * Order within each map follows HashMap iteration, not insertion order.
 */
package com.misazo.ridefare.service;

import android.location.Location;

import com.misazo.gpsservice.GPSManager;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit.RequestInterceptor;

public class ApiRequestInterceptor implements RequestInterceptor {
    private static final String X_COORDINATES = "X-Coordinates";
    private static final String X_CURRENT_TIME = "X-CurrentTime";

    private Map<String, String> mHeaders;
    private Map<String, String> mPathParams;
    private Map<String, String> mQueryParams;
    private Map<String, String> mEncodedPathParams;
    private Map<String, String> mEncodedQueryParams;

    public ApiRequestInterceptor() {
        mHeaders = new HashMap<>();
        mPathParams = new HashMap<>();
        mQueryParams = new HashMap<>();
        mEncodedPathParams = new HashMap<>();
        mEncodedQueryParams = new HashMap<>();
    }

    @Override
    public void intercept(RequestFacade request) {
        //set the X-CurrentTime header to be in proper format
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT, Locale.US);
        // Written in US English whatever the device's language, in the device's time zone.
        String strDate = df.format(new Date());
        request.addHeader(X_CURRENT_TIME, strDate);

        // The location is read anew for each request; when none is known, the X-Coordinates header
        // is left out rather than sent empty.
        Location location = GPSManager.getIGPS().getCurrentLocation();
        if(location != null) {
            // Example: latitude 40.5 and longitude -73.25 give "40.5,-73.25"; Double.toString
            // applies no fixed precision.
            String locationString = Double.toString(location.getLatitude()) + "," + Double.toString(location.getLongitude());
            request.addHeader(X_COORDINATES, locationString);
        }

        // Plain and encoded variants go to separate Retrofit calls, so a value must be put in the
        // map that matches whether it is already URL-encoded.
        for (String key : mHeaders.keySet()) {
            request.addHeader(key, mHeaders.get(key));
        }
        for (String key : mPathParams.keySet()) {
            request.addPathParam(key, mPathParams.get(key));
        }
        for (String key : mQueryParams.keySet()) {
            request.addQueryParam(key, mQueryParams.get(key));
        }
        for (String key : mEncodedPathParams.keySet()) {
            request.addEncodedPathParam(key, mEncodedPathParams.get(key));
        }
        for (String key : mEncodedQueryParams.keySet()) {
            request.addEncodedQueryParam(key, mEncodedQueryParams.get(key));
        }
    }

    /**
     * Returns the map itself, not a copy; changes made through it alter what every later intercept
     * adds.
     */
    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public Map<String, String> getPathParams() {
        return mPathParams;
    }

    public Map<String, String> getQueryParams() {
        return mQueryParams;
    }

    public Map<String, String> getEncodedPathParams() {
        return mEncodedPathParams;
    }

    public Map<String, String> getEncodedQueryParams() {
        return mEncodedQueryParams;
    }

}
