/*
 * Holds process-wide logging state in one eagerly created instance: auth token, current trip, last
 * coordinates, device info, the shared SQLite database and the static logging rules. initialize
 * builds the rules and device info, opens the database through an Rx chain, and once a database is
 * emitted starts LogService with the upload URL. Logger and LogService read these package-private
 * fields directly, and both dereference loggingRules, so initialize must run before any logging or
 * upload. The same state also feeds the debug-menu entries.
 */
package com.misazo.logservice;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.misazo.logservice.data.DeviceInfo;
import com.misazo.logservice.data.LoggingRules;
import com.misazo.logservice.database.DatabaseHelper;
import com.misazo.logservice.debugger.FareDebugDialog;
import com.misazo.logservice.debugger.SimpleDebug;
import com.misazo.logservice.debugger.interfaces.IDebug;
import com.misazo.logservice.errorHandling.ErrorCatcher;
import com.misazo.logservice.interfaces.ILogManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Log Manger
 */
public class LogManager implements ILogManager {

    /**
     * Prefix used only when the fare.server.url system property is unset.
     */
    private static final String SCHEME = "https://";
    /**
     * Created at class load, so getInstance and getILogManager never return null.
     */
    private static LogManager ourInstance = new LogManager();
    /**
     * Null until initialize runs; Logger and LogService dereference it on every call, so calls
     * made before initialize throw NullPointerException.
     */
    public static LoggingRules loggingRules;
    /**
     * Package-private; LogService reads it and replaces it when it is null or closed.
     */
    SQLiteDatabase sqLiteDatabase;

    /**
     * Authorization token to verify call
     */
    String authToken;

    /**
     * Expose the log manager to other components.
     */
    static LogManager getInstance() {
        return ourInstance;
    }

    public static ILogManager getILogManager() {
        return ourInstance;
    }

    /**
     * Info about the device and the app,
     * You will not need to set these vars,
     * it is initialized during {@link #initialize(Context)} method
     */
    DeviceInfo deviceInfo;

    /**
     * Identifier of the current trip
     */
    Long tripID;

    /**
     * Current latitude coord stored
     */
    Double latitude;

    /**
     * Stored longitude coord
     */
    Double longitude;

    private String getUrl(Context context) {
        // When the fare.server.url property is set, it replaces both the scheme and the base host,
        // and the logging path is always appended. With the property unset the result is SCHEME +
        // base_api + "/" + logging_api.
        return System.getProperty("fare.server.url", SCHEME + context.getString(R.string.base_api)) + "/" + context.getString(R.string.logging_api);
    }


    @Override
    public void initialize(Context context) {
        // The first Context given is kept; LogService.onCreate later overwrites it with the
        // service itself.
        if (LogService.context == null) {
            LogService.context = context;
        }

        // Each call rebuilds the rules and replaces the shared static instance.
        loggingRules = new LoggingRules(context);

        deviceInfo = new DeviceInfo(context);

        // The service is started only when a database is emitted. Errors are ignored here, so a
        // failed open leaves LogService unstarted.
        setSqLiteDatabase(context).subscribe(new Observer<SQLiteDatabase>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(SQLiteDatabase sqLiteDatabase) {
                // Uses the static LogService.context, which may already be the running service
                // rather than the Context passed in.
                LogService.startService(LogService.context, getUrl(LogService.context));
            }
        });
    }

    /**
     * Lazily opens a writable database through DatabaseHelper and returns null while no context is
     * stored. Unlike setSqLiteDatabase, it does not reopen a handle that was closed.
     */
    public SQLiteDatabase getDatabase() {
        if (sqLiteDatabase == null && LogService.context != null) {
            sqLiteDatabase = new DatabaseHelper(LogService.context).getWritableDatabase();
        }
        return sqLiteDatabase;
    }

    /**
     * Because map comes after observeOn, the open and the null check run on the main thread.
     * Subscribers receive one database, or only completion if it is null.
     */
    private Observable<SQLiteDatabase> setSqLiteDatabase(Context context) {
        return Observable.just(context)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Context, SQLiteDatabase>() {
                    @Override
                    public SQLiteDatabase call(Context context) {
                        // Reuses the shared handle unless it is missing or closed.
                        if (sqLiteDatabase == null || !sqLiteDatabase.isOpen()) {
                            sqLiteDatabase = new DatabaseHelper(context).getWritableDatabase();
                        }
                        return sqLiteDatabase;
                    }
                })
                .filter(new Func1<SQLiteDatabase, Boolean>() {
                    @Override
                    public Boolean call(SQLiteDatabase sqLiteDatabase) {
                        return sqLiteDatabase != null;
                    }
                });
    }


    @Override
    public void setAuthToken(String authToken) {
        // Sent as a Bearer token on every upload; while it is null, LogService skips uploads.
        this.authToken = authToken;
    }

    @Override
    public void setCurrentTripID(Long tripID) {
        // Logger uses this value when a call passes no explicit trip ID.
        this.tripID = tripID;
    }

    @Override
    public void setCurrentGPS(Double latitude, Double longitude) {
        // Stamped on each later log entry; either value may be null.
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        return this.deviceInfo;
    }

    /**
     * Set the {@link ErrorCatcher} as the default uncaught exception handler.
     */
    @Override
    public void setUncaughtExceptionHandler() {
        // Replaces the process-wide default handler; threads that have their own handler are
        // unaffected.
        Thread.setDefaultUncaughtExceptionHandler(new ErrorCatcher());
    }

    @Override
    public FareDebugDialog getDebugMenu(IDebug... debugs) {
        // Passes null driver and passenger IDs; their entries are still added.
        return getDebugMenu(null, null, debugs);
    }

    @Override
    public FareDebugDialog getDebugMenu(String driverID, String passengerID, IDebug... debugs) {
        // getAppInfo returns a new mutable list, so appending here is allowed. It reads
        // deviceInfo, so initialize must have run first.
        List<IDebug> debugables = getAppInfo();

        debugables.add(new SimpleDebug(R.string.driver_id_label, driverID));
        debugables.add(new SimpleDebug(R.string.passenger_id_label, passengerID));
        // A null tripID becomes the text "null" through String.valueOf.
        debugables.add(new SimpleDebug(R.string.trip_id_label, String.valueOf(tripID)));
        // Caller-supplied entries follow the built-in ones, in argument order.
        Collections.addAll(debugables, debugs);

        return FareDebugDialog.getDebug(debugables);
    }

    @Override
    public List<IDebug> getAppInfo() {
        // Throws NullPointerException if initialize has not yet set deviceInfo.
        List<IDebug> debugables = new ArrayList<>();

        debugables.add(new SimpleDebug(R.string.app_name_label, deviceInfo.getAppName()));
        debugables.add(new SimpleDebug(R.string.app_version_label, deviceInfo.getAppVersion()));
        debugables.add(new SimpleDebug(R.string.build_number_label, deviceInfo.getBuildVersion()));
        debugables.add(new SimpleDebug(R.string.device_os_label, deviceInfo.getOs()));
        debugables.add(new SimpleDebug(R.string.device_os_version_label, deviceInfo.getOsVersion()));
        debugables.add(new SimpleDebug(R.string.device_manufacturer_label, deviceInfo.getDeviceManufacturer()));
        debugables.add(new SimpleDebug(R.string.device_model_label, deviceInfo.getDeviceModel()));

        return debugables;
    }

}
