/*
 * Declares the Retrofit endpoints for the trip lifecycle: requesting, accepting, declining and
 * cancelling trips, driver en route and arrival, start, end and the finish submissions, plus
 * estimates, scheduled lists, unrated trips and cost lookups. Each method returns an Observable of
 * the raw Response, so a non-success HTTP status arrives as an emitted Response rather than as an
 * error and has to be checked by the caller. Paths are relative and resolve against the base URL
 * of the Retrofit instance that creates this interface.
 */
package com.misazo.dataservice.interfaces.retro;

import com.misazo.dataservice.RateDetails;
import com.misazo.dataservice.dataObjects.trip.ArrivedTrip;
import com.misazo.dataservice.dataObjects.trip.CancelTrip;
import com.misazo.dataservice.dataObjects.trip.DriverFinishTrip;
import com.misazo.dataservice.dataObjects.trip.EndTrip;
import com.misazo.dataservice.dataObjects.trip.EndTripInfo;
import com.misazo.dataservice.dataObjects.trip.FareLocation;
import com.misazo.dataservice.dataObjects.trip.PassengerFinishTrip;
import com.misazo.dataservice.dataObjects.trip.RequestPostBody;
import com.misazo.dataservice.dataObjects.trip.RequestedTrip;
import com.misazo.dataservice.dataObjects.trip.SetDestination;
import com.misazo.dataservice.dataObjects.trip.StartTrip;
import com.misazo.dataservice.dataObjects.trip.tripInfo.EstimateInfo;
import com.misazo.dataservice.dataObjects.trip.tripInfo.EstimatePost;
import com.misazo.dataservice.dataObjects.trip.tripInfo.NoShowPost;
import com.misazo.dataservice.dataObjects.trip.tripInfo.TripInfo;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ITrip {
    /**
     * Interface fields are implicitly static final, so every path below is a compile-time constant
     * built from BASE, which the annotation arguments require.
     */
    String BASE = "api/v1/Trip/";
    String REQUEST_ON_DEMAND = BASE + "RequestOnDemand";
    String REQUEST_SCHEDULED = BASE + "RequestScheduled";
    String ACCEPT = BASE + "Accept";
    String DECLINE = BASE + "Decline";
    String CANCEL = BASE + "Cancel";
    String CURRENT_FOR_PASSENGER = BASE + "CurrentForPassenger";
    String CURRENT_FOR_DRIVER = BASE + "CurrentForDriver";
    String DRIVER_EN_ROUTE = BASE + "DriverEnRoute";
    String DRIVER_ARRIVED_AT_START = BASE + "DriverArrivedAtStart";
    String START = BASE + "Start";
    String END = BASE + "End";
    String ESTIMATE = BASE + "Estimate";
    String GET_TRIP_INFO = BASE + "GetTripInfo/{tripID}";
    String CANCEL_BY_DRIVER = BASE + "CancelByDriver";
    String CANCEL_BY_CLIENT = BASE + "CancelByClient";
    String NO_SHOW = BASE + "NoShow";
    String SUBMIT_PASSENGER_FINISH = BASE + "SubmitPassengerFinish";
    String SUBMIT_DRIVER_FINISH = BASE + "SubmitDriverFinish";
    String GET_UNRATED_TRIPS = BASE + "GetUnratedTrips";
    String FIND_DRIVE_REQUESTS = BASE + "FindTripRequests";
    String SCHEDULED_FOR_PASSENGER = BASE + "ScheduledForPassenger";
    String SCHEDULED_FOR_DRIVER = BASE + "ScheduledForDriver";
    String GET_COST_INFO = BASE + "GetCostInformation";
    String SET_DESTINATION = BASE + "SetDestination";
    String PUSH_RIDE_REQUEST_TO_NETWORK = BASE + "PushOnDemandToNetwork";

    /**
     * Both request calls send the same RequestPostBody type and return the created RequestedTrip;
     * only the endpoint tells on-demand from scheduled.
     */
    @POST(REQUEST_ON_DEMAND)
    Observable<Response<RequestedTrip>> requestOnDemand(@Body RequestPostBody ride);

    @POST(REQUEST_SCHEDULED)
    Observable<Response<RequestedTrip>> requestScheduled(@Body RequestPostBody scheduledRide);

    /**
     * Accept, decline and driverEnRoute post the whole RequestedTrip back as the body and expect
     * no response body.
     */
    @POST(ACCEPT)
    Observable<Response<Void>> accept(@Body RequestedTrip trip);

    @POST(DECLINE)
    Observable<Response<Void>> decline(@Body RequestedTrip trip);

    @POST(CANCEL)
    Observable<Response<Void>> cancel(@Body CancelTrip cancelTrip);

    @GET(CURRENT_FOR_PASSENGER)
    Observable<Response<TripInfo>> currentForPassenger();

    @GET(CURRENT_FOR_DRIVER)
    Observable<Response<TripInfo>> currentForDriver();

    @POST(ESTIMATE)
    Observable<Response<List<EstimateInfo>>> estimate(@Body EstimatePost estimatePost);

    /**
     * Hits the same ESTIMATE endpoint as estimate, but sends a JSON array of EstimatePost objects
     * instead of a single object.
     */
    @POST(ESTIMATE)
    Observable<Response<List<EstimateInfo>>> estimateOld(@Body List<EstimatePost> estimatePost);

    @POST(DRIVER_EN_ROUTE)
    Observable<Response<Void>> driverEnRoute(@Body RequestedTrip trip);

    /**
     * The trip id travels in the query string as tripId; no body parameter is declared for this
     * POST.
     */
    @POST(PUSH_RIDE_REQUEST_TO_NETWORK)
    Observable<Response<Void>> pushRideRequestToNetwork(@Query("tripId") String tripId);

    @POST(DRIVER_ARRIVED_AT_START)
    Observable<Response<ArrivedTrip>> driverArriveAtStart(@Body RequestedTrip tripRequestInfo);

    /**
     * Start, end and noShow each post their own body type; of these only end returns data, an
     * EndTripInfo.
     */
    @POST(START)
    Observable<Response<Void>> start(@Body StartTrip startTrip);

    @POST(END)
    Observable<Response<EndTripInfo>> end(@Body EndTrip endTrip);

    @GET(GET_TRIP_INFO)
    Observable<Response<TripInfo>> getTripInfo(@Path("tripID") String tripID);

    @POST(NO_SHOW)
    Observable<Response<Void>> noShow(@Body NoShowPost noShowPost);

    @POST(SUBMIT_PASSENGER_FINISH)
    Observable<Response<Void>> submitPassengerFinish(@Body PassengerFinishTrip tripFinish);

    @POST(SUBMIT_DRIVER_FINISH)
    Observable<Response<Void>> submitDriverFinish(@Body DriverFinishTrip tripFinish);

    @GET(GET_UNRATED_TRIPS)
    Observable<Response<List<TripInfo>>> getUnratedTrips();

    @POST(FIND_DRIVE_REQUESTS)
    Observable<Response<List<TripInfo>>> findDriveRequests(@Body FareLocation fareLocation);

    @GET(SCHEDULED_FOR_PASSENGER)
    Observable<Response<List<TripInfo>>> scheduledForPassenger();

    @GET(SCHEDULED_FOR_DRIVER)
    Observable<Response<List<TripInfo>>> scheduledForDriver();

    /**
     * Two overloads hit the same cost endpoint: without arguments no query is added, with
     * coordinates lat and lon are appended, e.g. ?lat=40.0&lon=-75.0.
     */
    @GET(GET_COST_INFO)
    Observable<Response<List<RateDetails>>> getRateDetails();

    @GET(GET_COST_INFO)
    Observable<Response<List<RateDetails>>> getRateDetails(@Query("lat") double lat, @Query("lon") double lon);

    @POST(SET_DESTINATION)
    Observable<Response<Void>> setDestination(@Body SetDestination setDestination);
}
