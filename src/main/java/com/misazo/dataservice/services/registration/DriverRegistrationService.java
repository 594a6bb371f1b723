package com.misazo.dataservice.services.registration;

import android.graphics.Bitmap;
import android.location.Location;

import com.misazo.dataservice.dataObjects.appInfo.DateFormatStrings;
import com.misazo.dataservice.dataObjects.registration.DriverCreateAccount;
import com.misazo.dataservice.dataObjects.registration.DriverRegistration;
import com.misazo.dataservice.dataObjects.registration.driver.AcceptBackgroundCheck;
import com.misazo.dataservice.dataObjects.registration.driver.CreateBankAccount;
import com.misazo.dataservice.dataObjects.users.UserID;
import com.misazo.dataservice.errorHandling.StatusCheckObservable;
import com.misazo.dataservice.interfaces.retro.IDriverRegistration;
import com.misazo.dataservice.services.RetroService;
import com.misazo.dataservice.utilities.ImageUtility;

import java.util.Date;

import okhttp3.RequestBody;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Func1;

/**
 * Service and logic class for new driver registration
 */
public class DriverRegistrationService {

    /**
     * Retrofit proxy for the registration calls. It is set once in the constructor.
     */
    IDriverRegistration iDriverRegistration;

    /**
     * Initializes the Retrofit service.
     *
     * @param currentLocation
     * Current Location of the driver
     */
    public DriverRegistrationService(Location currentLocation) {
        // The location is handed over only here and applies to every call made by this instance.
        iDriverRegistration = RetroService.createRetrofitService(IDriverRegistration.class, currentLocation);
    }

    /**
     * Adds driver to the database
     *
     * @param driverCreateAccount
     * Driver register account object
     * @return
     * Returns Observable for success or failure
     */
    public Observable<UserID> createAccount(DriverCreateAccount driverCreateAccount) {
        // Only the nullness of the Facebook token picks the endpoint. The same object is sent to
        // either one.
        Observable<Response<UserID>> createAccountObservableResponse;
        // A Facebook token is present, so use the CreateWithFacebook call
        if(driverCreateAccount.getFacebookUserToken() != null)
            createAccountObservableResponse = iDriverRegistration.createWithFacebook(driverCreateAccount);
        else
            createAccountObservableResponse = iDriverRegistration.create(driverCreateAccount);
        // flatMap runs only after the status check emits a UserID. A failed status goes to onError
        // and skips the follow-up step.
        return new StatusCheckObservable<>(createAccountObservableResponse)
                .getData()
                .flatMap(new Func1<UserID, Observable<UserID>>() {
                    @Override
                    public Observable<UserID> call(UserID userID) {
                        return saveUserIDToDatabase(userID);
                    }
                });
    }

    /**
     * Passes the userID through unchanged.
     *
     * @param userID
     * {@link UserID} object
     * @return
     * Returns Observable of the same userID
     */
    private Observable<UserID> saveUserIDToDatabase(UserID userID) {
        // Emits the given userID once and completes. The map returns its input, so the value
        // reaching the caller is the one from the response.
        return Observable.just(userID)
                .map(new Func1<UserID, UserID>() {
                    @Override
                    public UserID call(UserID userID) {
                        return userID;
                    }
                });
    }

    /**
     * Gets {@link DriverRegistration} status.
     *
     * @return
     * Returns Observable for success or failure
     */
    public Observable<DriverRegistration> getDriverRegistration() {
        // Each call fetches the current status again. Nothing is cached.
        return new StatusCheckObservable<>(iDriverRegistration.getStatus())
                .getData();
    }

    /**
     * Uploads document image of type corresponding ID.
     *
     * @param driverIDDocumentType
     * Document id
     * @param bitmap
     * {@link Bitmap} of the document to upload
     * @return
     * Returns Observable for success or failure
     */
    public Observable<Void> uploadDocument(int driverIDDocumentType, Bitmap bitmap) {
        // The document is converted eagerly on the caller's thread with the non-profile
        // conversion, unlike the profile image upload.
        RequestBody requestBody = new ImageUtility().convertBitmapToRequestBody(bitmap);
        // The document type is passed unchanged as an int. No range check is made here.
        return new StatusCheckObservable<>(iDriverRegistration.uploadDocument(driverIDDocumentType, requestBody))
                .getData();
    }

    /**
     * Accepts the background check with the user input personal information
     *
     * @param acceptBackgroundCheck
     * {@link AcceptBackgroundCheck} personal information input by user
     * @return
     * Returns Observable for success or failure
     */
    public Observable<Void> acceptBackgroundCheck(AcceptBackgroundCheck acceptBackgroundCheck) {
        // The personal information is passed as given. This method does no validation.
        return new StatusCheckObservable<>(iDriverRegistration.acceptBackgroundCheck(acceptBackgroundCheck))
                .getData();
    }

    /**
     * Activates the bank account with user input banking information.
     *
     * @param createBankAccount
     * {@link CreateBankAccount} input from user
     * @return
     * Returns Observable for success or failure
     */
    public Observable<Void> activateBankAccount(CreateBankAccount createBankAccount) {
        // The banking details are passed as given. The outcome is known only from completion or an
        // error.
        return new StatusCheckObservable<>(iDriverRegistration.activateBankAccount(createBankAccount))
                .getData();
    }

    /**
     * Accepts terms and conditions with the current date
     *
     * @return
     * Returns Observable for success or failure
     */
    public Observable<Void> acceptTermsAndConditions() {
        // The date is taken when this method runs, not on subscription. Subscribing later or again
        // sends the same date string.
        Date currentDate = new Date();
        return new StatusCheckObservable<>(iDriverRegistration.acceptTermsAndConditions(DateFormatStrings.getDateString(currentDate)))
                .getData();
    }
}
