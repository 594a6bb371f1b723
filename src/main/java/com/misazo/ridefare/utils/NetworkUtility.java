package com.misazo.ridefare.utils;

import com.misazo.dataservice.utilities.InternetChecker;
import com.misazo.ridefare.application.FareApplication;

/**
 * The data service's connection check, on the app's context.
 */
public class NetworkUtility extends InternetChecker {

    public NetworkUtility() {
        super(FareApplication.getInstance());
    }
}
