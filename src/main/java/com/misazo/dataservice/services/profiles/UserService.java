package com.misazo.dataservice.services.profiles;

import android.location.Location;

import com.misazo.dataservice.dataObjects.users.UpdateProfile;
import com.misazo.dataservice.dataObjects.validation.FareIDValidation;
import com.misazo.dataservice.errorHandling.StatusCheckObservable;
import com.misazo.dataservice.interfaces.retro.IUser;
import com.misazo.dataservice.services.RetroService;

import rx.Observable;

/**
 * Service and logic class for a common user of the application
 */
public class UserService {

    /**
     * Retrofit proxy for the calls shared by drivers and passengers. It is set once in the
     * constructor.
     */
    IUser iUser;

    /**
     * Initializes the Retrofit service.
     *
     * @param currentLocation
     * Current Location of the user
     */
    public UserService(Location currentLocation) {
        // The location is handed over only here and applies to every call made by this instance.
        iUser = RetroService.createRetrofitService(IUser.class, currentLocation);
    }

    /**
     * Updates Profile {@link UpdateProfile} for passenger or driver.
     *
     * @param updateProfile
     * {@link UpdateProfile} to be passed to server and updated
     * @return
     * Returns Observable for success or failure
     */
    public Observable<Void> updateProfile(UpdateProfile updateProfile) {
        // The object is passed as given. No fields are checked or changed here.
        return new StatusCheckObservable<>(iUser.updateProfile(updateProfile))
                .getData();
    }

    /**
     * Validates FareID
     *
     * @param fareID
     * Username to validate
     * @return
     * Returns Observable for success or failure
     */
    public Observable<FareIDValidation> isValidFareID(String fareID) {
        // Avoid passing null to the server
        fareID = fareID == null ? "" : fareID;
        // After the null check the server always receives a string. Whether an empty id is valid
        // is decided by the response, not here.
        return new StatusCheckObservable<>(iUser.isValidFareID(fareID))
                .getData();
    }
}
