/*
 * Carries a push notification key and whether the user is a driver. IsAndroid is always true,
 * because the field is final and the only constructor sets it.
 */
package com.misazo.ridefare.entities;

public class UnsubscribePushRequest
{
	private final boolean IsAndroid;
	private boolean IsDriver;
	private String PushNotificationKey;

	public UnsubscribePushRequest(boolean isDriver, String pushNotificationKey)
	{
		IsAndroid = true;
		IsDriver = isDriver;
		PushNotificationKey = pushNotificationKey;
	}
}
