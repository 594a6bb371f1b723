/*
 * Supplies the passenger's location as a platform Location object.
 */
package com.misazo.ridefare.interfaces;

import android.location.Location;

public interface IPassengerLocation {
    Location getLocation();
}
