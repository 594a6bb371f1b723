/*
 * Retrofit form-encoded login calls to a single path that exchange credentials for a Token.
 */
package com.misazo.dataservice.interfaces.retro;

import com.misazo.dataservice.dataObjects.Token;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface ILogin {
    String LOGIN = "api/Login";

    /**
     * The Java parameter email is sent under the form field name username. The grant_type, app and
     * clientid fields are shared with the other login call.
     */
    @FormUrlEncoded
    @POST(LOGIN)
    Observable<Response<Token>> login(@Field("grant_type") String grantType,
                                      @Field("app") String app,
                                      @Field("username") String email,
                                      @Field("password") String password,
                                      @Field("clientid") String clientID);

    /**
     * Uses the same path as login but sends facebookUserToken instead of a username and password.
     */
    @FormUrlEncoded
    @POST(LOGIN)
    Observable<Response<Token>> loginWithFacebook(@Field("grant_type") String grantType,
                                                  @Field("app") String app,
                                                  @Field("facebookUserToken") String userToken,
                                                  @Field("clientid") String clientID);
}
