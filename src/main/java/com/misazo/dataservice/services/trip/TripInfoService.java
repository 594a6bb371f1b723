/*
 * Fetches trip information, current and scheduled trips, unrated trips, fare estimates, nearby
 * drive requests and rates from the ITrip Retrofit service, wrapping each call in
 * StatusCheckObservable. Only rates touch local storage: updateRates writes each fetched list to
 * RatesTable before emitting it. getRates builds on updateRates and reorders the list after it has
 * been stored, so the table keeps the server's order.
 */
package com.misazo.dataservice.services.trip;

import android.location.Location;

import com.misazo.dataservice.DataService;
import com.misazo.dataservice.RateDetails;
import com.misazo.dataservice.dataObjects.abstractObjects.AbsVehicleType;
import com.misazo.dataservice.dataObjects.trip.FareLocation;
import com.misazo.dataservice.dataObjects.trip.tripInfo.EstimateInfo;
import com.misazo.dataservice.dataObjects.trip.tripInfo.EstimatePost;
import com.misazo.dataservice.dataObjects.trip.tripInfo.TripInfo;
import com.misazo.dataservice.database.tables.RatesTable;
import com.misazo.dataservice.errorHandling.StatusCheckObservable;
import com.misazo.dataservice.interfaces.retro.ITrip;
import com.misazo.dataservice.services.RetroService;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Service that handles trip info, trip request estimates and rates.
 */
public class TripInfoService {
    /**
     * Retrofit-backed trip API created once from the location given to the constructor.
     */
    private ITrip iTrip;


    public TripInfoService(Location activityLocation) {
        this.iTrip = RetroService.createRetrofitService(ITrip.class, activityLocation);
    }

    public rx.Observable<TripInfo> getTripInfo(String tripID) {
        return new StatusCheckObservable<TripInfo>(iTrip.getTripInfo(tripID)).getData();
    }

    public rx.Observable<TripInfo> getCurrentForPassenger() {
        return new StatusCheckObservable<TripInfo>(iTrip.currentForPassenger()).getData();
    }

    public rx.Observable<TripInfo> getCurrentForDriver() {
        return new StatusCheckObservable<TripInfo>(iTrip.currentForDriver()).getData();
    }

    public rx.Observable<List<TripInfo>> getScheduledForPassenger() {
        return new StatusCheckObservable<List<TripInfo>>(iTrip.scheduledForPassenger()).getData();
    }

    public rx.Observable<List<TripInfo>> getScheduledForDriver() {
        return new StatusCheckObservable<List<TripInfo>>(iTrip.scheduledForDriver()).getData();
    }

    public rx.Observable<List<TripInfo>> getUnratedTrips() {
        return new StatusCheckObservable<List<TripInfo>>(iTrip.getUnratedTrips()).getData();
    }

    /**
     * Sends one EstimatePost per vehicle type from AbsVehicleType.getListOfVehicles in a single
     * request. Each copy takes the caller's distance, time, start point and timestamp, but its id
     * is replaced by that vehicle's class ID, so the caller's id is not sent.
     */
    public rx.Observable<List<EstimateInfo>> getEsitmatesOld(EstimatePost estimatePost) {
        List<EstimatePost> estimatePostList = new ArrayList<>();

        for (AbsVehicleType absVehicleType : AbsVehicleType.getListOfVehicles()) {
            EstimatePost temp = new EstimatePost.Builder()
                    .id(String.valueOf(absVehicleType.getClassID()))
                    .distanceInMiles(estimatePost.getDistanceInMiles())
                    .timeInMinutes(estimatePost.getTimeInMinutes())
                    .startLat(estimatePost.getStartLat())
                    .startLong(estimatePost.getStartLong())
                    .timeStamp(estimatePost.getTimeStamp())
                    .build();
            estimatePostList.add(temp);
        }
        return new StatusCheckObservable<List<EstimateInfo>>(iTrip.estimateOld(estimatePostList)).getData();
    }

    /**
     * Sends the caller's single EstimatePost as is, returning the list of estimates the server
     * produces.
     */
    public rx.Observable<List<EstimateInfo>> getEsitmates(EstimatePost estimatePost) {
        return new StatusCheckObservable<List<EstimateInfo>>(iTrip.estimate(estimatePost)).getData();
    }

    /**
     * The device location is converted with FareLocation.getFareLocation before the nearby drive
     * requests are queried.
     */
    public rx.Observable<List<TripInfo>> findDriveRequests(Location location) {
        FareLocation fareLocation = FareLocation.getFareLocation(location);
        return new StatusCheckObservable<List<TripInfo>>(iTrip.findDriveRequests(fareLocation)).getData();
    }

    /**
     * Moves the element at index 3 to index 1 after the rates are stored. add inserts a copy,
     * shifting the original to index 4, which remove then drops. Example: A, B, C, D, E becomes A,
     * D, B, C, E. A list with fewer than four items makes get(3) throw, so the stream ends in an
     * error.
     */
    public rx.Observable<List<RateDetails>> getRates(Location location) {
        return updateRates(location)
                .map(new Func1<List<RateDetails>, List<RateDetails>>() {
                    @Override
                    public List<RateDetails> call(List<RateDetails> rateDetails) {
                        rateDetails.add(1, rateDetails.get(3));
                        rateDetails.remove(4);
                        return rateDetails;
                    }
                });
    }

    /**
     * A null location selects the endpoint without coordinates; otherwise latitude and longitude
     * are passed. Either way the list is saved to RatesTable before it is emitted.
     */
    public rx.Observable<List<RateDetails>> updateRates(Location location) {
        return (location == null) ?
                new StatusCheckObservable<List<RateDetails>>(iTrip.getRateDetails()).getData()
                        .flatMap(new Func1<List<RateDetails>, rx.Observable<List<RateDetails>>>() {
                            @Override
                            public rx.Observable<List<RateDetails>> call(List<RateDetails> rateDetails) {
                                return insertRatesToDatabase(rateDetails);
                            }
                        })
                : new StatusCheckObservable<List<RateDetails>>(iTrip.getRateDetails(location.getLatitude(), location.getLongitude())).getData()
                        .flatMap(new Func1<List<RateDetails>, rx.Observable<List<RateDetails>>>() {
                            @Override
                            public rx.Observable<List<RateDetails>> call(List<RateDetails> rateDetails) {
                                return insertRatesToDatabase(rateDetails);
                            }
                        });
    }

    /**
     * The insert runs inside map, so it happens only at subscription, on whichever thread delivers
     * the rates, and the same list instance is passed on unchanged.
     */
    private Observable<List<RateDetails>> insertRatesToDatabase(final List<RateDetails> rateDetails) {
        return Observable.just(rateDetails)
                .map(new Func1<List<RateDetails>, List<RateDetails>>() {
                    @Override
                    public List<RateDetails> call(List<RateDetails> rateDetails) {
                        new RatesTable().insertRates(DataService.getInstance().getSqLiteDatabase(), rateDetails);
                        return rateDetails;
                    }
                });
    }
}
