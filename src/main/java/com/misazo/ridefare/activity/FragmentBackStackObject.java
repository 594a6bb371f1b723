package com.misazo.ridefare.activity;

import android.os.Bundle;

/**
 * Used to track the back stack when navigating through fragments. Each object has a Fragment Tag and Fragment Bundle.
 */
public class FragmentBackStackObject {

    /**
     * The bundle may be null when a screen was shown without arguments.
     */
    public FragmentBackStackObject(String fragTag, Bundle bundle) {
        FragTag = fragTag;
        FragBundle = bundle;
    }

    public String FragTag;
    public Bundle FragBundle;
}
