/*
 * Sends each step of a trip's lifecycle to the ITrip Retrofit service, wrapping every call in
 * StatusCheckObservable, and keeps a local SQLite queue so some of those steps can be resent
 * later. Arrive, start, end and driver-finish calls clear that trip's row from their own table
 * when a result is emitted and store the request there on error. sendQueuedItems later replays
 * those four tables in that fixed order. insertRouteGPS records GPS points into TripGPSTable;
 * endTrip reads them back to compute the distance and clears them once the end call succeeds. Most
 * calls share the requestedTrip object, which is rebuilt from tripInfo's trip ID whenever tripInfo
 * is set.
 */
package com.misazo.dataservice.services.trip;

import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.support.annotation.Nullable;

import com.misazo.dataservice.DataService;
import com.misazo.dataservice.Transformers;
import com.misazo.dataservice.dataObjects.abstractObjects.IRequestCode;
import com.misazo.dataservice.dataObjects.appInfo.DeviceID;
import com.misazo.dataservice.dataObjects.location.RecordLocation;
import com.misazo.dataservice.dataObjects.trip.ArrivedTrip;
import com.misazo.dataservice.dataObjects.trip.CancelTrip;
import com.misazo.dataservice.dataObjects.trip.CancelTripWithReason;
import com.misazo.dataservice.dataObjects.trip.DriverFinishTrip;
import com.misazo.dataservice.dataObjects.trip.EndTrip;
import com.misazo.dataservice.dataObjects.trip.EndTripInfo;
import com.misazo.dataservice.dataObjects.trip.FareLocation;
import com.misazo.dataservice.dataObjects.trip.PassengerFinishTrip;
import com.misazo.dataservice.dataObjects.trip.RequestedTrip;
import com.misazo.dataservice.dataObjects.trip.SetDestination;
import com.misazo.dataservice.dataObjects.trip.StartTrip;
import com.misazo.dataservice.dataObjects.trip.tripInfo.NoShowPost;
import com.misazo.dataservice.dataObjects.trip.tripInfo.TripInfo;
import com.misazo.dataservice.database.tables.DriverArrivedTable;
import com.misazo.dataservice.database.tables.DriverStartTripTable;
import com.misazo.dataservice.database.tables.EndTripsTable;
import com.misazo.dataservice.database.tables.SubmitDriverFinishTable;
import com.misazo.dataservice.database.tables.TripGPSTable;
import com.misazo.dataservice.errorHandling.StatusCheckObservable;
import com.misazo.dataservice.interfaces.retro.ITrip;
import com.misazo.dataservice.services.RetroService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * All the Routes regarding Trip Requests, and Starts are routed through this</br>
 * It queues failed trip calls in the database for resending,
 * and has methods to insert GPS points to the database
 */
public class RouteService {
    /**
     * Retrofit-backed trip API, built by the constructor from either a location or a UUID.
     */
    private ITrip iTrip;
    private TripInfo tripInfo;
    /**
     * Shared request body for accept, decline, en route and arrive; those calls stamp the time
     * onto this one object before each send, and startTrip, endTrip and the finish submissions
     * take their trip ID from it.
     */
    private RequestedTrip requestedTrip;

    /**
     * GPS points whose reported accuracy is worse than this many meters are dropped before the
     * trip distance is summed.
     */
    private static final int ACCURACY_IN_METER = 100;
    /**
     * Segments between two locations longer than this many meters are disregarded
     */
    private static final int DISTANCE_MARGIN = 305;



    /**
     * Both constructors differ only in the argument handed to RetroService.createRetrofitService.
     */
    public RouteService(TripInfo tripInfo, Location activityLocation) {
        this.iTrip = RetroService.createRetrofitService(ITrip.class, activityLocation);
        this.tripInfo = tripInfo;
        setRequestedTrip(tripInfo.getTripID());
    }

    public RouteService(TripInfo tripInfo, String activityUUID) {
        this.iTrip = RetroService.createRetrofitService(ITrip.class, activityUUID);
        this.tripInfo = tripInfo;
        setRequestedTrip(tripInfo.getTripID());
    }

    /**
     * Replacing tripInfo also builds a fresh requestedTrip, so timestamps set on the old one are
     * lost.
     */
    public void setTripInfo(TripInfo tripInfo) {
        this.tripInfo = tripInfo;
        setRequestedTrip(tripInfo.getTripID());
    }

    private void setRequestedTrip(int tripId) {
        this.requestedTrip = new RequestedTrip();
        requestedTrip.setTripID(tripId);
    }

    public TripInfo getTripInfo() {
        return this.tripInfo;
    }

    /**
     * The reason sent is the request code's getCode value; waiveCharges may be null and is passed
     * to the builder unchanged.
     */
    private CancelTripWithReason getCancelTrip(IRequestCode requestCode, @Nullable Boolean waiveCharges) {
        return new CancelTripWithReason.Builder()
                .tripID(tripInfo.getTripID())
                .reason(requestCode.getCode())
                .waiveCharges(waiveCharges)
                .build();
    }

    public rx.Observable<Void> acceptTrip() {
        requestedTrip.setTimestamp(new Date());
        return new StatusCheckObservable<Void>(iTrip.accept(requestedTrip)).getData();
    }

    public rx.Observable<Void> declineTrip() {
        requestedTrip.setTimestamp(new Date());
        return new StatusCheckObservable<Void>(iTrip.decline(requestedTrip)).getData();
    }

    public rx.Observable<Void> driverEnRoute() {
        requestedTrip.setTimestamp(new Date());
        return new StatusCheckObservable<>(iTrip.driverEnRoute(requestedTrip)).getData();
    }

    /**
     * Sets the auto start time and the timestamp from two separate Date instances, then goes
     * through the queuing overload so a failure is stored for resend.
     */
    public rx.Observable<ArrivedTrip> driverArriveAtStart() {
        requestedTrip.setAutoTripStartTime(new Date());
        requestedTrip.setTimestamp(new Date());
        return driverArriveAtStart(requestedTrip);
    }

    /**
     * Shared by the live call and by sendQueuedDriverArrived; it captures the request it is given
     * rather than the field, so a queued request clears or reinserts rows for its own trip ID.
     */
    private rx.Observable<ArrivedTrip> driverArriveAtStart(final RequestedTrip requestedTrip) {
        return new StatusCheckObservable<ArrivedTrip>(iTrip.driverArriveAtStart(requestedTrip)).getData()
                .doOnNext(new Action1<ArrivedTrip>() {
                    @Override
                    public void call(ArrivedTrip arrivedTrip) {
                        new DriverArrivedTable().clearTable(DataService.getInstance().getSqLiteDatabase(), requestedTrip.getTripID());
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        new DriverArrivedTable().insertRequestTrip(DataService.getInstance().getSqLiteDatabase(), requestedTrip);
                    }
                });
    }

    /**
     * The fare location is derived from the given Android Location by FareLocation.getFareLocation
     * and paired with the shared trip ID.
     */
    public rx.Observable<Void> startTrip(Location location) {
        StartTrip startTrip = new StartTrip();
        startTrip.setTripID(requestedTrip.getTripID());
        startTrip.setFareLocation(FareLocation.getFareLocation(location));
        return startTrip(startTrip);
    }

    /**
     * An emitted result clears this trip's queued start, while an error stores the StartTrip so
     * sendQueuedDriverStart can resend it.
     */
    private rx.Observable<Void> startTrip(final StartTrip startTrip) {
        return new StatusCheckObservable<Void>(iTrip.start(startTrip)).getData()
                .doOnNext(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        new DriverStartTripTable().clearTable(DataService.getInstance().getSqLiteDatabase(), startTrip.getTripID());
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        new DriverStartTripTable().insertStartTrip(DataService.getInstance().getSqLiteDatabase(), startTrip);
                    }
                });
    }

    /**
     * The distance is computed first, on a new thread, and the EndTrip is built only once that
     * value arrives, so it always carries a distance in meters.
     */
    public rx.Observable<EndTripInfo> endTrip(final Location location, final String address) {

        return calculateTripDistance()
                .flatMap(new Func1<Double, rx.Observable<EndTripInfo>>() {
                    @Override
                    public rx.Observable<EndTripInfo> call(Double tripDistance) {
                        EndTrip endTrip = new EndTrip();
                        endTrip.setTripID(requestedTrip.getTripID());
                        endTrip.setFareLocation(FareLocation.getFareLocation(location));
                        endTrip.setAddress(address);
                        endTrip.setDistanceMeters(tripDistance);
                        return endTrip(endTrip);
                    }
                });
    }

    /**
     * The network call is made inside flatMap, so it is only issued when the stream is subscribed.
     * On success the queued copy and this trip's GPS points are deleted; on error the EndTrip,
     * distance included, is stored so a resend does not need the GPS points.
     */
    private rx.Observable<EndTripInfo> endTrip(final EndTrip endTrip) {
        return rx.Observable.just(endTrip).flatMap(new Func1<EndTrip, rx.Observable<EndTripInfo>>() {
            @Override
            public rx.Observable<EndTripInfo> call(EndTrip trip) {
                return new StatusCheckObservable<EndTripInfo>(iTrip.end(endTrip)).getData();
            }
        }).doOnNext(new Action1<EndTripInfo>() {
            @Override
            public void call(EndTripInfo endTripInfo) {
                new EndTripsTable().removeEndTrip(DataService.getInstance().getSqLiteDatabase(), endTrip);
                clearTripData(endTrip.getTripID());
            }
        }).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                new EndTripsTable().insertEndTrip(DataService.getInstance().getSqLiteDatabase(), endTrip);
            }
        });
    }

    /**
     * The table is read when this method is called, not at subscription. concatMap resends one
     * request at a time in table order, and the first error ends the stream. Untried rows stay
     * queued because each row is cleared only after its own success. An empty table emits an empty
     * list.
     */
    public rx.Observable<List<ArrivedTrip>> sendQueuedDriverArrived() {
        List<RequestedTrip> requestedTrips = new DriverArrivedTable().getListOfDriverArrived(DataService.getInstance().getSqLiteDatabase());
        return rx.Observable.from(requestedTrips).concatMap(new Func1<RequestedTrip, rx.Observable<ArrivedTrip>>() {
            @Override
            public rx.Observable<ArrivedTrip> call(RequestedTrip requestedTrip) {
                return driverArriveAtStart(requestedTrip);
            }
        }).toList();
    }

    /**
     * Works the same way as sendQueuedDriverArrived, but over DriverStartTripTable and the queuing
     * startTrip overload.
     */
    public rx.Observable<List<Void>> sendQueuedDriverStart() {
        List<StartTrip> startTrips = new DriverStartTripTable().getListOfDriverStart(DataService.getInstance().getSqLiteDatabase());
        return rx.Observable.from(startTrips).concatMap(new Func1<StartTrip, rx.Observable<Void>>() {
            @Override
            public rx.Observable<Void> call(StartTrip startTrip) {
                return startTrip(startTrip);
            }
        }).toList();
    }

    /**
     * Works the same way over EndTripsTable. A resend uses the stored distance and, on success,
     * also clears that trip's GPS points.
     */
    public rx.Observable<List<EndTripInfo>> sendQueuedEndTrips() {
        List<EndTrip> endTripList = new EndTripsTable().getEndTrips(DataService.getInstance().getSqLiteDatabase());
        return rx.Observable.from(endTripList).concatMap(new Func1<EndTrip, rx.Observable<EndTripInfo>>() {
            @Override
            public rx.Observable<EndTripInfo> call(EndTrip endTrip) {
                return endTrip(endTrip);
            }
        }).toList();
    }

    /**
     * Cancel is not queued, so an error only reaches the subscriber.
     */
    public rx.Observable<Void> cancel() {
        return new StatusCheckObservable<Void>(iTrip.cancel(new CancelTrip(tripInfo.getTripID()))).getData();
    }

    /**
     * Overwrites the trip ID on the caller's object with the shared trip ID before sending;
     * nothing is queued on failure.
     */
    public rx.Observable<Void> submitPassengerFinish(PassengerFinishTrip passengerFinishTrip) {
        passengerFinishTrip.setTripID(requestedTrip.getTripID());
        return new StatusCheckObservable<Void>(iTrip.submitPassengerFinish(passengerFinishTrip)).getData();
    }

    /**
     * Overwrites the trip ID on the caller's object, then sends through the queuing method so a
     * failure is stored in SubmitDriverFinishTable.
     */
    public rx.Observable<Void> submitDriverFinish(DriverFinishTrip driverFinishTrip) {
        driverFinishTrip.setTripID(requestedTrip.getTripID());

        return submitDriverFinished(driverFinishTrip);
    }

    private Observable<Void> submitDriverFinished(final DriverFinishTrip driverFinishTrip) {
        return new StatusCheckObservable<Void>(iTrip.submitDriverFinish(driverFinishTrip)).getData()
                .doOnNext(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        new SubmitDriverFinishTable().clearTable(DataService.getInstance().getSqLiteDatabase(), driverFinishTrip.getTripID());
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        new SubmitDriverFinishTable().insertDriverFinishTrip(DataService.getInstance().getSqLiteDatabase(), driverFinishTrip);
                    }
                });
    }

    /**
     * Here the table is read and then emptied at subscription, on a new thread. A resend that
     * fails is written back by the error handler in submitDriverFinished, and the rows not yet
     * tried are written back here, so the stream stops at the first failure and loses none.
     */
    public rx.Observable<List<Void>> sendQueuedDriverFinish() {
        // Holds the rows read from the table that have not yet been tried. Example: with rows A, B
        // and C, subscribing to A leaves B and C, subscribing to B leaves C, and if B fails only C
        // is written back here.
        final List<DriverFinishTrip> unsent = new ArrayList<>();
        // The database handle is fetched when this method is called; the read and clear in flatMap
        // run later, at subscription, on the new thread.
        return rx.Observable.just(DataService.getInstance().getSqLiteDatabase())
                .observeOn(Schedulers.newThread())
                .flatMap(new Func1<SQLiteDatabase, rx.Observable<DriverFinishTrip>>() {
                    @Override
                    public rx.Observable<DriverFinishTrip> call(SQLiteDatabase sqLiteDatabase) {
                        SubmitDriverFinishTable table = new SubmitDriverFinishTable();
                        List<DriverFinishTrip> driverFinishTrips = table.getListOfDriverFinishTrip(sqLiteDatabase);
                        table.clearTable(sqLiteDatabase);
                        unsent.clear();
                        unsent.addAll(driverFinishTrips);
                        return rx.Observable.from(driverFinishTrips);
                    }
                })
                .concatMap(new Func1<DriverFinishTrip, rx.Observable<Void>>() {
                    @Override
                    public rx.Observable<Void> call(DriverFinishTrip driverFinishTrip) {
                        return submitDriverFinished(driverFinishTrip).doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                // concatMap subscribes to each resend in order, so removing index
                                // 0 always drops the row now being tried.
                                unsent.remove(0);
                            }
                        });
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        SubmitDriverFinishTable table = new SubmitDriverFinishTable();
                        for (DriverFinishTrip trip : unsent) {
                            table.insertDriverFinishTrip(DataService.getInstance().getSqLiteDatabase(), trip);
                        }
                        unsent.clear();
                    }
                }).toList();
    }

    /**
     * Chains the four queues in order: arrivals, starts, ends, then driver finishes. Each later
     * queue is read only after the previous group completes, and an error in any group stops the
     * groups after it. On success a single null is emitted.
     */
    public rx.Observable<Void> sendQueuedItems() {
        return sendQueuedDriverArrived()
                .concatMap(new Func1<List<ArrivedTrip>, rx.Observable<List<Void>>>() {
                    @Override
                    public rx.Observable<List<Void>> call(List<ArrivedTrip> voids) {
                        return sendQueuedDriverStart();
                    }
                }).concatMap(new Func1<List<Void>, rx.Observable<List<EndTripInfo>>>() {
                    @Override
                    public rx.Observable<List<EndTripInfo>> call(List<Void> voids) {
                        return sendQueuedEndTrips();
                    }
                })
                .concatMap(new Func1<List<EndTripInfo>, Observable<List<Void>>>() {
                    @Override
                    public Observable<List<Void>> call(List<EndTripInfo> endTripInfos) {
                        return sendQueuedDriverFinish();
                    }
                })
                .map(new Func1<List<Void>, Void>() {
                    @Override
                    public Void call(List<Void> voids) {
                        return null;
                    }
                });
    }

    /**
     * Deletes every GPS point stored for the trip; called only after its end call succeeds.
     */
    private void clearTripData(int tripID) {
        new TripGPSTable().clearTable(DataService.getInstance().getSqLiteDatabase(), tripID);
    }

    /**
     * The point is tagged with DataService's current trip ID, not this service's trip, along with
     * the current insurance ID and the device ID, before it is written to TripGPSTable.
     */
    public void insertRouteGPS(Location location) {
        RecordLocation recordLocation = new RecordLocation(location);
        recordLocation.setTripID(DataService.getInstance().getCurrentTripID());
        recordLocation.setInsuranceStatus(DataService.getInstance().getCurrentInsurance().getID());
        recordLocation.setPhoneID(new DeviceID().getID());

        new TripGPSTable().insertRecordLocation(DataService.getInstance().getSqLiteDatabase(), recordLocation);
    }

    /**
     * This calculates distance traveled by getting back a list of GPS points from the local database
     * and summing the distance between these points
     */
    private rx.Observable<Double> calculateTripDistance() {
        // Loads this trip's stored GPS points on a new thread, drops inaccurate ones and sums the
        // gaps between consecutive remaining points; with fewer than two points it yields 0.
        return rx.Observable.just(requestedTrip.getTripID())
                .compose(new Transformers<Integer>().<Integer>applyNewThread())
                .map(new Func1<Integer, List<RecordLocation>>() {
                    @Override
                    public List<RecordLocation> call(Integer tripID) {
                        List<RecordLocation> routeLocations = new TripGPSTable().getListOfRecordLocations(DataService.getInstance().getSqLiteDatabase(), tripID);
                        // After a removal, i is stepped back so the element that shifted into that
                        // slot is checked too. Example: for accuracies 10, 150, 200, 20, both 150
                        // and 200 are removed and 10 and 20 remain.
                        for (int i = 0; i < routeLocations.size(); i++) {
                            RecordLocation recordLocation = routeLocations.get(i);
                            if (recordLocation.getAccuracy() > ACCURACY_IN_METER) {
                                routeLocations.remove(recordLocation);
                                i--;//decrement count
                            }
                        }
                        return routeLocations;
                    }
                })
                .map(new Func1<List<RecordLocation>, Double>() {
                    @Override
                    public Double call(List<RecordLocation> route) {
                        // Segments longer than DISTANCE_MARGIN are skipped, not bridged. Example:
                        // gaps of 100, 400 and 50 meters give a total of 150.
                        double totalMeterMoved = 0;
                        for (int i = 1; i < route.size(); i++) {
                            RecordLocation pointA = route.get(i - 1);
                            RecordLocation pointB = route.get(i);
                            double segment = pointA.getLocation().distanceTo(pointB.getLocation());
                            if (segment <= DISTANCE_MARGIN) {
                                totalMeterMoved += segment;
                            }
                        }

                        return totalMeterMoved;
                    }
                });

    }

    /**
     * The destination is sent as raw latitude and longitude plus the given name, keyed by
     * tripInfo's trip ID; it is not queued on failure.
     */
    public rx.Observable<Void> setDestination(Location location, String destionationName) {
        SetDestination setDestination = new SetDestination();
        setDestination.setTripID(tripInfo.getTripID());
        setDestination.setAddress(destionationName);
        setDestination.setLatitude(location.getLatitude());
        setDestination.setLongitude(location.getLongitude());

        return new StatusCheckObservable<Void>(iTrip.setDestination(setDestination)).getData();
    }

    /**
     * Posts a no-show for tripInfo's trip at the given location, without queuing.
     */
    public rx.Observable<Void> noShow(Location location) {
        return new StatusCheckObservable<Void>(iTrip.noShow(new NoShowPost(tripInfo.getTripID(), location))).getData();
    }
}
