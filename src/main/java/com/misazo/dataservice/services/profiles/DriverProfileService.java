package com.misazo.dataservice.services.profiles;

import android.graphics.Bitmap;
import android.location.Location;

import com.misazo.dataservice.dataObjects.IsLiveCheck;
import com.misazo.dataservice.dataObjects.overview.BankAccount;
import com.misazo.dataservice.dataObjects.users.DriverProfile;
import com.misazo.dataservice.errorHandling.StatusCheckObservable;
import com.misazo.dataservice.interfaces.retro.IDriverProfile;
import com.misazo.dataservice.services.RetroService;
import com.misazo.dataservice.utilities.ImageUtility;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * Service and logic class for driver profile<br><br>
 * Includes:<br>
 * <li>Profile</li>
 * <li>Live Status</li>
 * <li>Profile Image</li>
 * <li>Bank Account</li>
 */
public class DriverProfileService {

    /**
     * Retrofit proxy for the driver profile calls. It is set once in the constructor.
     */
    IDriverProfile iDriverProfile;

    /**
     * Initializes the Retrofit service.
     *
     * @param currentLocation
     * Current Location of the driver
     */
    public DriverProfileService(Location currentLocation) {
        // The location is handed over only here and applies to every call made by this instance.
        iDriverProfile = RetroService.createRetrofitService(IDriverProfile.class, currentLocation);
    }

    /**
     * Gets drivers {@link DriverProfile}.
     *
     * @return
     * Returns Observable for success or failure
     */
    public Observable<DriverProfile> getProfile() {
        return new StatusCheckObservable<>(iDriverProfile.getProfile())
                .getData();
    }

    /**
     * Updates drivers live status
     *
     * @param isLive
     * Live Status
     * @return
     * Returns Observable for success or failure
     */
    public Observable<Void> setLiveStatus(boolean isLive) {
        // Returns no payload. The outcome is known only from completion or an error.
        return new StatusCheckObservable<>(iDriverProfile.setLiveStatus(isLive))
                .getData();
    }

    /**
     * Uploads drivers profile picture.
     *
     * @param bitmap
     * {@link Bitmap} of the profile picture
     * @return
     * Returns Observable for success or failure
     */
    public Observable<Void> uploadProfileImage(Bitmap bitmap) {
        // The bitmap is converted as soon as this method runs, on the caller's thread, before
        // anything subscribes. This happens even if the Observable is never subscribed.
        RequestBody requestBody = new ImageUtility().convertBitmapToProfileRequestBody(bitmap);
        // Uses the profile variant of the image conversion, unlike the document upload in
        // registration.
        return new StatusCheckObservable<>(iDriverProfile.uploadProfileImage(requestBody))
                .getData();
    }

    /**
     * Gets driver bank account details
     *
     * @return
     * Returns Observable for success or failure
     */
    public Observable<BankAccount> getBankAccount() {
        return new StatusCheckObservable<>(iDriverProfile.getBankAccount())
                .getData();
    }

    /**
     * Gets driver IsLive flag
     *
     * @return
     * Returns Observable for success or failure
     */
    public Observable<IsLiveCheck> getIsLive() {
        // Reads the live flag from the server. Nothing set through setLiveStatus is remembered
        // locally.
        return new StatusCheckObservable<>(iDriverProfile.getIsLive())
                .getData();
    }
}
