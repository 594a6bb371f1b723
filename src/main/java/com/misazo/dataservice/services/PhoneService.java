/*
 * Fetches a passenger's or a driver's phone number for a user ID. The Retrofit interface is built
 * once in the constructor with the caller's location, and each result passes through
 * StatusCheckObservable before it is returned.
 */
package com.misazo.dataservice.services;

import android.location.Location;

import com.misazo.dataservice.dataObjects.users.Phone;
import com.misazo.dataservice.errorHandling.StatusCheckObservable;
import com.misazo.dataservice.interfaces.retro.IPhone;

import rx.Observable;

public class PhoneService {

    IPhone iPhone;

    public PhoneService(Location location) {
        iPhone = RetroService.createRetrofitService(IPhone.class,location);
    }

    public Observable<Phone> getPassengerPhoneNumber(String userID) {
        return new StatusCheckObservable<Phone>(iPhone.getPassengerPhoneNumber(userID)).getData();
    }

    public Observable<Phone> getDriverPhoneNumber(String userID) {
        return new StatusCheckObservable<Phone>(iPhone.getDriverPhoneNumber(userID)).getData();
    }


}
