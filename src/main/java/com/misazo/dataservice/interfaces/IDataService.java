/*
 * Contract for a session-level data service. It is initialized with a Context, exposes the local
 * SQLite database through an Observable, and registers or removes AbsDataError receivers. It also
 * holds session state: token, current user, trip ID, insurance and GCM token. The token, user and
 * GCM token getters are nullable, so callers must handle a missing session.
 */
package com.misazo.dataservice.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.support.annotation.Nullable;

import com.misazo.dataservice.dataObjects.Token;
import com.misazo.dataservice.dataObjects.abstractObjects.IInsurance;

import rx.Observable;

public interface IDataService {
    void initialize(Context ctx);

    Observable<SQLiteDatabase> initializeDatabaseForService(Context ctx);

    void addErrorListener(Context ctx, AbsDataError dataError);

    void removeErrorListener(Context ctx, AbsDataError dataError);

    /**
     * Takes the calling activity, an Intent for the login screen and the current location.
     */
    void logoff(Activity mainActivity, Intent loginActivity, Location curAddr);

    boolean validToken();

    void setToken(@Nullable Token token);

    @Nullable
    Token getToken();

    void setCurrentUser(String user);

    @Nullable
    String getCurrentUser();

    void setCurrentTripID(Integer tripTag);

    Integer getCurrentTripID();

    IInsurance getCurrentInsurance();

    void setCurrentInsurance(IInsurance insuranceTag);

    /**
     * The token may be null and is passed together with a location.
     */
    void setGcmToken(@Nullable String token, Location location);

    @Nullable
    String getGcmToken();

    void sendThrowable(Throwable t);

    boolean validGcmToken();
}
