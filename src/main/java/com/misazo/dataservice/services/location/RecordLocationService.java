/*
 * Buffers GPS points in a local SQLite table and periodically posts one of them to the server.
 * recordLocation stamps each point with the current trip, insurance status and device ID, then
 * inserts it on a new thread unless the current insurance is off duty. setGPSTimer starts two
 * seconds after subscription and repeats at the insurance's upload speed. On each tick it reads
 * the table, posts one row and clears the table once that post succeeds. gpsTable is the state
 * both paths share, always through the database held by DataService.
 */
package com.misazo.dataservice.services.location;

import android.location.Location;

import com.misazo.dataservice.DataService;
import com.misazo.dataservice.dataObjects.appInfo.DeviceID;
import com.misazo.dataservice.dataObjects.insuranceTypes.OffDutyInsurance;
import com.misazo.dataservice.dataObjects.location.RecordLocation;
import com.misazo.dataservice.dataObjects.location.RecordLocationPost;
import com.misazo.dataservice.database.tables.GPSTable;
import com.misazo.dataservice.errorHandling.StatusCheckObservable;
import com.misazo.dataservice.interfaces.retro.ILocation;
import com.misazo.dataservice.services.RetroService;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class RecordLocationService {

    GPSTable gpsTable = new GPSTable();
    ILocation iLocation;

    public RecordLocationService(Location location) {
        iLocation = RetroService.createRetrofitService(ILocation.class,location);
    }

    public Observable<Void> recordLocation(Location location) {
        if (DataService.getInstance().getCurrentInsurance() instanceof OffDutyInsurance){
            // When off duty nothing is stored, but a single null is still emitted and the stream
            // completes, so subscribers see a result.
            return Observable.just(null);
        }
        RecordLocation newRecordLocation = new RecordLocation(location);
        newRecordLocation.setTripID(DataService.getInstance().getCurrentTripID());
        // The current insurance must be set, because a null passes the instanceof check above and
        // getID is then called on it.
        newRecordLocation.setInsuranceStatus(DataService.getInstance().getCurrentInsurance().getID());
        newRecordLocation.setPhoneID(new DeviceID().getID());
       // The insert runs on a new thread at subscription, so nothing is stored until something
       // subscribes.
       return Observable.just(newRecordLocation)
                .subscribeOn(Schedulers.newThread())
                .map(new Func1<RecordLocation, Void>() {
                    @Override
                    public Void call(RecordLocation recordLocation) {
                        gpsTable.insertRecordLocation(DataService.getInstance().getSqLiteDatabase(),recordLocation);
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Void> setGPSTimer() {
        // The period is read once, when this method is called. For example, an upload speed of
        // 5000 gives ticks at 2, 7 and 12 seconds after subscription, and a later change of
        // insurance does not alter a running timer.
        return Observable.interval(2000l, DataService.getInstance().getCurrentInsurance().getUploadSpeed(), TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Long, Observable<RecordLocationPost>>() {
                    @Override
                    public Observable<RecordLocationPost> call(Long aLong) {
                        return getRecordLocationPost();
                    }
                })
                .flatMap(new Func1<RecordLocationPost, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(RecordLocationPost recordLocationPost) {
                        return sendGpsPoints(recordLocationPost);
                    }
                });
    }

    /**
     * Only the first row returned, the newest, is posted. An empty table emits nothing for that
     * tick, so no request is sent.
     */
    private Observable<RecordLocationPost> getRecordLocationPost(){
        List<RecordLocation> recordLocations = gpsTable.getListOfRecordLocations(DataService.getInstance().getSqLiteDatabase());
        RecordLocationPost recordLocationPost = null;
        if (!recordLocations.isEmpty()){
            RecordLocation currentLocation = recordLocations.get(0);
            recordLocationPost= new RecordLocationPost(currentLocation);
        }
        return Observable.just(recordLocationPost).filter(new Func1<RecordLocationPost, Boolean>() {
            @Override public Boolean call(RecordLocationPost recordLocationPost) {
               return recordLocationPost != null;
            }
        });
    }

    private Observable<Void> sendGpsPoints(final RecordLocationPost recordLocationPost){
        // zip emits only after the record call passes the status check. On an error the table is
        // left as it is, and the error propagates through flatMap and ends the timer stream.
        return Observable.zip(Observable.just(recordLocationPost), new StatusCheckObservable(iLocation.record(recordLocationPost)).getData(), new Func2<RecordLocationPost, Void, Void>() {
            @Override
            public Void call(RecordLocationPost recordLocationPost, Void aVoid) {
                // Clears every row in the table, so only the one posted row from each tick reaches
                // the server.
                gpsTable.clearTable(DataService.getInstance().getSqLiteDatabase());
                return null;
            }
        });
    }
}
