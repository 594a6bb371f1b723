package com.misazo.sharedcomponents.interfaces;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;

/**
 * Gives fragments and helpers access to their hosting activity.
 */
public interface IActivity {

    void finishCurrentActivity();

    Activity getCurrentActivity();

    Context getCurrentContext();

    FragmentManager getCurrentFragmentManager();

    android.support.v4.app.FragmentManager getCurrentSupportFragmentManager();
}
