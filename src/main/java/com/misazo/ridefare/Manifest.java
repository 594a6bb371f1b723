/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.misazo.ridefare;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.misazo.ridefare.permission.C2D_MESSAGE";
    }
}
