/*
 * Callbacks through which a driver list row reaches its host: contact actions, ride booking,
 * removing and scheduling a driver, shared data access, list refresh and scrolling, progress
 * dialogs, row expansion and fragment management.
 */
package com.misazo.ridefare.interfaces;

import android.support.annotation.StringRes;
import android.support.v4.app.FragmentManager;

import com.misazo.ridefare.application.DataManager;
import com.misazo.ridefare.entities.PreferredDriverInfo;
import com.misazo.ridefare.entities.VehicleType;

public interface IDriverListItem {
     void onCallClicked(String phoneNumber);
     void onSmsClicked(String phoneNumber);
     void onRideClicked(long driverId, String name, VehicleType vehicleType);
     void onDeleteClicked(long driverId);
     void onCalendarClicked(PreferredDriverInfo driver);
     DataManager getDataManager();
     void refreshDrivers();
     void scrollToBottom();
     /**
      * The message is given as a string resource id.
      */
     void showProgressDialog(@StringRes int message);
     void dismissProgressDialog();
     void expandList(int position);
     FragmentManager getCurrentFragmentManger();
}
