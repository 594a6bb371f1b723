/*
 * Jackson serializes this into a push-subscription body with three keys: PushNotificationKey,
 * IsDriver and IsAndroid.
 */
package com.misazo.dataservice.dataObjects;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of a push subscription: the device's push key, from an Android device.
 */
public class GcmSubscription {

    @JsonProperty("PushNotificationKey")
    private String gcmKey;

    @JsonProperty("IsDriver")
    private boolean driver;

    /**
     * Starts true, so each body built here reports an Android device unless setAndroid changes it,
     * while the driver flag starts false.
     */
    @JsonProperty("IsAndroid")
    private boolean android = true;

    public GcmSubscription() {
    }

    public String getGcmKey() {
        return gcmKey;
    }

    public void setGcmKey(String gcmKey) {
        this.gcmKey = gcmKey;
    }

    public boolean isDriver() {
        return driver;
    }

    public void setDriver(boolean driver) {
        this.driver = driver;
    }

    public boolean isAndroid() {
        return android;
    }

    public void setAndroid(boolean android) {
        this.android = android;
    }
}
