/*
 * Supplies the current location, or null when none is available.
 */
package com.misazo.ridefare.interfaces;

import android.location.Location;
import android.support.annotation.Nullable;

public interface ILocation {
    @Nullable
    Location getLocation();
}
