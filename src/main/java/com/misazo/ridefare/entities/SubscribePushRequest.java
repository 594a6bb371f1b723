/*
 * Holds a push-notification registration: whether the user is a driver, the notification key, and
 * an IsAndroid flag fixed to true.
 */
package com.misazo.ridefare.entities;

public class SubscribePushRequest {
    //region Constructor
    //================
    public SubscribePushRequest(boolean isDriver, String pushNotificationKey) {
        IsDriver = isDriver;
        PushNotificationKey = pushNotificationKey;
    }
    //endregion


    //region Properties

    private final boolean IsAndroid = true;
    private boolean IsDriver;
    private String PushNotificationKey;

    //endregion
}
