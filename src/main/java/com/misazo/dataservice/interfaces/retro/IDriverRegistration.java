/*
 * Retrofit endpoints for driver sign-up: creating an account through Create or CreateFacebook,
 * reading registration status, and uploading documents. It also covers accepting the terms, the
 * background check and bank account activation. Most calls return Response<Void>, so success is
 * read from the HTTP status alone.
 */
package com.misazo.dataservice.interfaces.retro;

import com.misazo.dataservice.dataObjects.registration.DriverCreateAccount;
import com.misazo.dataservice.dataObjects.registration.DriverRegistration;
import com.misazo.dataservice.dataObjects.registration.driver.AcceptBackgroundCheck;
import com.misazo.dataservice.dataObjects.registration.driver.CreateBankAccount;
import com.misazo.dataservice.dataObjects.users.UserID;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

public interface IDriverRegistration {
    String BASE = "api/v1/DriverRegistration/";
    String CREATE = BASE + "Create";
    String CREATE_FACEBOOK = BASE + "CreateFacebook";
    String GET_STATUS = BASE + "GetStatus";
    String UPLOAD_DOCUMENT = BASE + "UploadDocument";
    String ACCEPT_TERMS_AND_CONDITIONS = BASE + "AcceptTermsAndConditions";
    String ACCEPT_BACKGROUND_CHECK = BASE + "AcceptBackgroundCheck";
    String ACTIVATE_BANK_ACCOUNT = BASE + "ActivateBankAccount";

    /**
     * create and createWithFacebook both post a DriverCreateAccount body and return the new
     * UserID, and they differ only in path.
     */
    @POST(CREATE)
    Observable<Response<UserID>> create(@Body DriverCreateAccount createAccount);

    @POST(CREATE_FACEBOOK)
    Observable<Response<UserID>> createWithFacebook(@Body DriverCreateAccount account);

    @GET(GET_STATUS)
    Observable<Response<DriverRegistration>> getStatus();

    /**
     * documentTypeId selects the document kind in the query, while the file itself goes as the
     * multipart part "data".
     */
    @Multipart
    @POST(UPLOAD_DOCUMENT)
    Observable<Response<Void>> uploadDocument(@Query("documentTypeId") int documentType, @Part("data") RequestBody data);

    /**
     * The timestamp is a string formatted by the caller and sent as a query parameter, not a date
     * type.
     */
    @POST(ACCEPT_TERMS_AND_CONDITIONS)
    Observable<Response<Void>> acceptTermsAndConditions(@Query("timestamp") String timestamp);

    /**
     * The background check here and the bank account below are sent as bodies serialized by the
     * configured converter.
     */
    @POST(ACCEPT_BACKGROUND_CHECK)
    Observable<Response<Void>> acceptBackgroundCheck(@Body AcceptBackgroundCheck backgroundCheck);

    @POST(ACTIVATE_BANK_ACCOUNT)
    Observable<Response<Void>> activateBankAccount(@Body CreateBankAccount bankAccount);
}
