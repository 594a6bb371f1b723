package com.misazo.dataservice.dataObjects.appInfo;

import android.provider.Settings;

import com.misazo.dataservice.DataService;

/**
 * Provides the identifier of this device.
 */

public class DeviceID {
    public DeviceID(){}

    /**
     * @return The Android ID of this device.
     */
    public String getID(){
        // DataService must hold a context before this runs. The ID is read fresh on each call.
        return Settings.Secure.getString(DataService.getInstance().getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
