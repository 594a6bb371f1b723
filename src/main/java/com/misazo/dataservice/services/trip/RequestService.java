package com.misazo.dataservice.services.trip;

import android.location.Location;

import com.misazo.dataservice.dataObjects.trip.RequestPostBody;
import com.misazo.dataservice.dataObjects.trip.RequestedTrip;
import com.misazo.dataservice.errorHandling.StatusCheckObservable;
import com.misazo.dataservice.interfaces.retro.ITrip;
import com.misazo.dataservice.services.RetroService;

import retrofit2.Response;

import rx.Observable;

/**
 * Service and logic class for submitting a {@link RequestPostBody} and receiving the request back as a {@link RequestedTrip}
 */
public class RequestService {

    /**
     * The body is held by reference, so changes made to it after construction show up in later
     * getRequestedTrip calls.
     */
    private RequestPostBody requestPostBody;
    ITrip iTrip;

    /**
     * Initializes the Retrofit service and stores the {@link RequestPostBody}
     *
     * @param requestPostBody
     * Request object that defines the request of the trip
     *
     * @param currentLocation
     * Current Location of the passenger
     */
    public RequestService(RequestPostBody requestPostBody, Location currentLocation) {
        // The location is handed over only here and applies to every call made by this instance.
        iTrip = RetroService.createRetrofitService(ITrip.class, currentLocation);
        this.requestPostBody = requestPostBody;
    }

    /**
     * Requests a scheduled trip if a scheduled time is set, otherwise an on demand trip,
     * and returns the {@link Observable} of {@link RequestedTrip}.
     *
     * @return
     * Returns Observable for success or failure of model
     */
    public Observable<RequestedTrip> getRequestedTrip() {
        Observable<Response<RequestedTrip>> addTripObservable;
        // A non-null scheduled time picks the scheduled endpoint, and null picks on demand. The
        // same body is sent to either one.
        if(requestPostBody.getScheduledTime() != null)
            addTripObservable = iTrip.requestScheduled(requestPostBody);
        else
            addTripObservable = iTrip.requestOnDemand(requestPostBody);
        // Each call to getRequestedTrip builds a new request from the current body.
        return new StatusCheckObservable<>(addTripObservable)
                .getData();
    }

    /**
     * Pushes the ride request to the network.
     *
     * @param tripID
     * Corresponding trip id that associates with the trip created
     * @return
     * Returns Observable for success or failure
     */
    public Observable<Void> pushRideRequestToNetwork(String tripID) {
        // The trip id is passed unchanged. Null is not replaced here, unlike the id in
        // isValidFareID.
        return new StatusCheckObservable<>(iTrip.pushRideRequestToNetwork(tripID))
                .getData();
    }
}
