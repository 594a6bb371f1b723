/*
 * Retrofit endpoints for a driver's profile, bank account summary, live status and profile image.
 */
package com.misazo.dataservice.interfaces.retro;

import com.misazo.dataservice.dataObjects.IsLiveCheck;
import com.misazo.dataservice.dataObjects.overview.BankAccount;
import com.misazo.dataservice.dataObjects.users.DriverProfile;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

public interface IDriverProfile {
    String BASE = "api/v1/DriverProfile/";
    String GET_PROFILE = BASE + "GetProfile";
    String GET_BANK_ACCOUNT = BASE + "GetBankAccountSummary";
    String IS_LIVE = BASE + "CanAcceptRequests";
    String SET_LIVE_STATUS = BASE + "SetLiveStatus";
    String UPLOAD_PROFILE_IMAGE = BASE + "UploadImage";

    @GET(GET_PROFILE)
    Observable<Response<DriverProfile>> getProfile();

    @GET(GET_BANK_ACCOUNT)
    Observable<Response<BankAccount>> getBankAccount();

    /**
     * getIsLive reads the CanAcceptRequests path, while setLiveStatus writes through SetLiveStatus
     * with isLive as a query flag.
     */
    @GET(IS_LIVE)
    Observable<Response<IsLiveCheck>> getIsLive();

    @POST(SET_LIVE_STATUS)
    Observable<Response<Void>> setLiveStatus(@Query("isLive") boolean isLive);

    /**
     * Multipart upload that sends the image as a part named "data", with its media type taken from
     * the RequestBody the caller builds. The Void response means only the status code and headers
     * carry information.
     */
    @Multipart
    @POST(UPLOAD_PROFILE_IMAGE)
    Observable<Response<Void>> uploadProfileImage(@Part("data") RequestBody image);
}
