/*
 * Declares the logging service's entry points: setup from an Android Context, installing an
 * uncaught-exception handler, reading device info, recording GPS, trip ID and auth token, and
 * building debug dialogs and app info entries.
 */
package com.misazo.logservice.interfaces;

import android.content.Context;

import com.misazo.logservice.data.DeviceInfo;
import com.misazo.logservice.debugger.FareDebugDialog;
import com.misazo.logservice.debugger.interfaces.IDebug;

import java.util.List;

public interface ILogManager {
    void initialize(Context context);

    void setUncaughtExceptionHandler();

    DeviceInfo getDeviceInfo();

    void setCurrentGPS(Double latitude, Double longitude);

    void setCurrentTripID(Long tripID);

    void setAuthToken(String token);

    FareDebugDialog getDebugMenu(String driverID, String passengerID, IDebug... iDebugs);

    FareDebugDialog getDebugMenu(IDebug... iDebugs);

    List<IDebug> getAppInfo();
}
