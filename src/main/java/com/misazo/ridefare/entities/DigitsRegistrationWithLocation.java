/*
 * Copies an existing DigitsRegistration and adds the latitude and longitude of a Location, so one
 * registration object carries both the sign-up details and the place where sign-up began.
 */
package com.misazo.ridefare.entities;

import android.location.Location;

public class DigitsRegistrationWithLocation extends DigitsRegistration {

    // Properties

    private double RegistrationLatitude;

    private double RegistrationLongitude;

    // Constructor

    public DigitsRegistrationWithLocation(final DigitsRegistration digitsRegistration,
                                          final Location initialRegistrationLocation) {
        // The auth service provider and verify-credentials authorization are copied as they are,
        // null values included.
        setAuthServiceProvider(digitsRegistration.getAuthServiceProvider());
        setVerifyCredentialsAuthorization(digitsRegistration.getVerifyCredentialsAuthorization());
        // Name, invite code and photo fields are copied only when non-null, so a null in the
        // source leaves this object's inherited value in place instead of overwriting it.
        if (digitsRegistration.getFirstName() != null) {
            setFirstName(digitsRegistration.getFirstName());
        }
        if (digitsRegistration.getLastName() != null) {
            setLastName(digitsRegistration.getLastName());
        }
        if (digitsRegistration.getInviteCode() != null) {
            setInviteCode(digitsRegistration.getInviteCode());
        }
        if (digitsRegistration.getPhotoUri() != null) {
            setPhotoUri(digitsRegistration.getPhotoUri());
        }
        // Only the two coordinates are read from the Location, and a null location throws
        // NullPointerException here.
        setRegistrationLatitude(initialRegistrationLocation.getLatitude());
        setRegistrationLongitude(initialRegistrationLocation.getLongitude());
    }

    // Public Methods

    public double getRegistrationLatitude() {
        return RegistrationLatitude;
    }

    public void setRegistrationLatitude(final double registrationLatitude) {
        RegistrationLatitude = registrationLatitude;
    }

    public double getRegistrationLongitude() {
        return RegistrationLongitude;
    }

    public void setRegistrationLongitude(final double registrationLongitude) {
        RegistrationLongitude = registrationLongitude;
    }
}
