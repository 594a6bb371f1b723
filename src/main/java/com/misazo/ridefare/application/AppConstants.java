package com.misazo.ridefare.application;

import com.misazo.ridefare.entities.BuildConfigurationType;

import java.text.DateFormat;

/**
 * App-wide settings: the server configuration this build talks to and the date formats shown.
 */
public final class AppConstants {
    public static final BuildConfigurationType BUILD_CONFIGURATION = BuildConfigurationType.PRODUCTION;

    public static final DateFormat LONG_DATE_FORMAT = DateFormat.getDateInstance(DateFormat.LONG);
    public static final DateFormat TIME_FORMAT = DateFormat.getTimeInstance(DateFormat.SHORT);

    private AppConstants() {
    }
}
