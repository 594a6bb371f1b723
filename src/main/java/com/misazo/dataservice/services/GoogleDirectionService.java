/*
 * Requests directions between two points from the Directions API in imperial units, taking either
 * Android Location or Maps LatLng endpoints. Both public overloads reduce to the private
 * coordinate version, which formats each point as "lat,lng" and reads the API key from the
 * DataService settings.
 */
package com.misazo.dataservice.services;

import android.location.Location;

import com.misazo.dataservice.DataService;
import com.misazo.dataservice.dataObjects.googleObjects.GoogleDirection;
import com.misazo.dataservice.errorHandling.StatusCheckObservable;
import com.misazo.dataservice.interfaces.retro.IGoogleDirection;
import com.google.android.gms.maps.model.LatLng;

import rx.Observable;

public class GoogleDirectionService{

    IGoogleDirection iGoogleDirection;

    public GoogleDirectionService() {
        // The base URL comes from the fare.server.url system property, falling back to the Google
        // Maps host; the trailing slash is added because Retrofit resolves relative paths against
        // the base URL.
        iGoogleDirection = RetroService.createRetrofitService(IGoogleDirection.class, System.getProperty("fare.server.url", "https://maps.googleapis.com") + "/", false, "");
    }

    public Observable<GoogleDirection> getDirection(Location startPoint, Location endPoint){
        return getDirection(startPoint.getLatitude(), startPoint.getLongitude(), endPoint.getLatitude(), endPoint.getLongitude());
    }

    public Observable<GoogleDirection> getDirection(LatLng startPoint, LatLng endPoint){
        return getDirection(startPoint.latitude, startPoint.longitude, endPoint.latitude, endPoint.longitude);
    }

    private Observable<GoogleDirection> getDirection(double startLatitude, double startLongitude, double endLatitude, double endLongitude){
        String start = startLatitude+","+startLongitude;
        String end = endLatitude+","+endLongitude;
        return new StatusCheckObservable<>(iGoogleDirection.getDirection(start, end, "imperial", DataService.getInstance().getDataServiceSettings().getGoogleDirectionKey())).getData();
    }
}
