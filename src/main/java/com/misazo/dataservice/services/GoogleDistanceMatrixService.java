/*
 * Asks the Distance Matrix API for travel data between an origin and a destination, in imperial
 * units, with the key from the DataService settings. Location arguments become "lat,lng" strings
 * and are funnelled into the String overload, which makes the one Retrofit call.
 */
package com.misazo.dataservice.services;

import android.location.Location;

import com.misazo.dataservice.DataService;
import com.misazo.dataservice.dataObjects.googleObjects.GoogleDistanceMatrix;
import com.misazo.dataservice.errorHandling.StatusCheckObservable;
import com.misazo.dataservice.interfaces.retro.IGoogleDistanceMatrix;

import rx.Observable;

public class GoogleDistanceMatrixService{

    IGoogleDistanceMatrix iGoogleDistanceMatrix;

    public GoogleDistanceMatrixService() {
        iGoogleDistanceMatrix = RetroService.createRetrofitService(IGoogleDistanceMatrix.class, System.getProperty("fare.server.url", "https://maps.googleapis.com") + "/", false, "");
    }

    /**
     * The destination string is sent exactly as given.
     */
    public Observable<GoogleDistanceMatrix> getEta(Location startPoint, String endPoint){
        String start = startPoint.getLatitude()+","+startPoint.getLongitude();
        return getEta(start, endPoint);
    }

    public Observable<GoogleDistanceMatrix> getEta(Location startPoint, Location endPoint){
        // Coordinates use Java's default double formatting, e.g. 40.5 and -74.25 give
        // "40.5,-74.25".
        String start = startPoint.getLatitude()+","+startPoint.getLongitude();
        String end = endPoint.getLatitude()+","+endPoint.getLongitude();
        return getEta(start, end);
    }

    public Observable<GoogleDistanceMatrix> getEta(String startPoint, String endPoint){
        return new StatusCheckObservable<>(iGoogleDistanceMatrix.getEta(startPoint, endPoint, "imperial", DataService.getInstance().getDataServiceSettings().getGoogleDistanceMatrixKey())).getData();
    }
}
