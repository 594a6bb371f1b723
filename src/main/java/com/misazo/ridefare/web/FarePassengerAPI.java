/*
 * Declares the passenger REST calls to the ride service for Retrofit, which generates an
 * implementation that turns each method into an HTTP request. String constants assemble the
 * request paths, most of them by prefixing VERSION. Every method returns void and runs
 * asynchronously, handing either the converted reply or the raw Response to the supplied callback.
 * Arguments reach the server in one of four ways: as a serialized @Body object, as URL query
 * parameters, as form fields for login, or as a multipart part for the profile image.
 */
package com.misazo.ridefare.web;

import com.misazo.ridefare.entities.ApplyCreditResponse;
import com.misazo.ridefare.entities.CancellationReasonRequest;
import com.misazo.ridefare.entities.CancellationRequest;
import com.misazo.ridefare.entities.ClosestVehiclesRequest;
import com.misazo.ridefare.entities.CreateCardRequest;
import com.misazo.ridefare.entities.DeleteCardRequest;
import com.misazo.ridefare.entities.DeleteNotificationRequest;
import com.misazo.ridefare.entities.DigitsRegistration;
import com.misazo.ridefare.entities.DigitsRegistrationWithLocation;
import com.misazo.ridefare.entities.Driver;
import com.misazo.ridefare.entities.DriverLocation;
import com.misazo.ridefare.entities.FareCreditCard;
import com.misazo.ridefare.entities.HasMobilityRequest;
import com.misazo.ridefare.entities.HasMobilityResponse;
import com.misazo.ridefare.entities.HelpFile;
import com.misazo.ridefare.entities.HistorySummaryItem;
import com.misazo.ridefare.entities.IsValidResponse;
import com.misazo.ridefare.entities.PagedNotificationResult;
import com.misazo.ridefare.entities.PassengerProfileResponse;
import com.misazo.ridefare.entities.Phone;
import com.misazo.ridefare.entities.PreferredDriverInfo;
import com.misazo.ridefare.entities.ProfileUpdateRequest;
import com.misazo.ridefare.entities.ReferralResponse;
import com.misazo.ridefare.entities.RegistrationRequest;
import com.misazo.ridefare.entities.ScheduleItem;
import com.misazo.ridefare.entities.SetDestinationRequest;
import com.misazo.ridefare.entities.SubmitFinishRequest;
import com.misazo.ridefare.entities.SubscribePushRequest;
import com.misazo.ridefare.entities.SupportIssue;
import com.misazo.ridefare.entities.SupportTicket;
import com.misazo.ridefare.entities.Token;
import com.misazo.ridefare.entities.TripCostEstimate;
import com.misazo.ridefare.entities.TripCostInfo;
import com.misazo.ridefare.entities.TripDetailsResponse;
import com.misazo.ridefare.entities.TripEstimateRequest;
import com.misazo.ridefare.entities.TripIdResponse;
import com.misazo.ridefare.entities.UnsubscribePushRequest;
import com.misazo.ridefare.entities.UpdateCardPost;

import java.util.List;

import retrofit.Callback;
import retrofit.ResponseCallback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Query;
import retrofit.mime.TypedByteArray;

public interface FarePassengerAPI {

    /**
     * Interface fields are implicitly public static final, and because these are compile-time
     * constants they can appear inside annotation values; most paths start with this prefix, so
     * changing it moves every such call at once.
     */
    String VERSION = "/api/v1";
    String PASSENGER = "Passenger";

    /**
     * Login has no version segment, so it resolves to /api/Login rather than a path under /api/v1;
     * both login methods post form fields here.
     */
    String LOGIN = "/api/Login";

    /**
     * Values for the grant_type form field; login and loginWithFacebook take the grant type as a
     * plain String, so the caller must pass the matching constant.
     */
    String GRANT_TYPE_PASSWORD = "password";
    String GRANT_TYPE_FACEBOOK = "facebook";

    /**
     * Header name and media type value for asking the server for JSON.
     */
    String ACCEPT = "Accept";
    String APP_JSON = "application/json";

    String CREATE_ACCOUNT = VERSION + "/PassengerRegistration/Create";
    String CREATE_FACEBOOK = VERSION + "/PassengerRegistration/CreateFacebook";

    String ESTIMATE = VERSION + "/Trip/Estimate";
    String REQUEST_SCHEDULED = VERSION +"/Trip/RequestScheduled";
    String REQUEST_ON_DEMAND = VERSION + "/Trip/RequestOnDemand";
    String PUSH_TO_NETWORK = VERSION + "/Trip/PushOnDemandToNetwork";
    String SUBMIT_FINISH = VERSION + "/Trip/SubmitPassengerFinish";
    String SET_DESTINATION = VERSION + "/Trip/SetDestination";
    String CANCELLATION_REASON = VERSION + "/Trip/SavePassengerCancelReason";
    String CANCEL = VERSION + "/Trip/Cancel";
    String GET_COST_INFO = VERSION + "/Trip/GetCostInformation";

    /**
     * Card paths nest prefixes: CREATE_CARD, for example, expands to
     * /api/v1/PassengerCreditCard/CreateCard.
     */
    String PASSENGER_CREDIT_CARD = VERSION + "/PassengerCreditCard";
    String GET_CREDIT_CARDS = PASSENGER_CREDIT_CARD + "/List";
    String CREATE_CARD = PASSENGER_CREDIT_CARD + "/CreateCard";
    String UPDATE_CARD = PASSENGER_CREDIT_CARD + "/UpdateCard";
    String DELETE_CARD = PASSENGER_CREDIT_CARD + "/DeleteCard";
    String DEFAULT_CARD = PASSENGER_CREDIT_CARD + "/SetDefaultCard";

    String GET_CLOSEST_VEHICLES = VERSION + "/Location/ClosestAvailableVehicles";
    String GET_DRIVER_LOCATION = VERSION + "/Location/GetDriverLocation";

    String GET_PROFILE = VERSION + "/PassengerProfile/GetProfile";
    String HAS_MOBILITY_NEEDS = VERSION + "/PassengerOverview/HasMobilityNeeds";
    String AUTO_APPLY = VERSION + "/PassengerOverview/AutoApplyCredits";
    String PASSENGER_PROFILE = VERSION + "/PassengerProfile";
    String REFERRAL_SUMMARY = VERSION + "/PassengerOverview/ReferralSummary";
    String REDEEM_PROMOTION = VERSION + "/PassengerProfile/RedeemPromotionCode";
    String SET_INVITE_CODE = VERSION + "/PassengerProfile/SetInviteCode";

    String HISTORY = VERSION + "/PassengerOverview/History";
    String CURRENT_TRIP = VERSION + "/Trip/CurrentForPassenger";
    String SCHEDULED_TRIPS = VERSION + "/Trip/ScheduledForPassenger";
    String GET_UNRATED_TRIPS = VERSION + "/Trip/GetUnratedTrips";
    /**
     * DOCUMENT has no VERSION prefix, so GET_HELP_FILE is /Document/PassengerHelp.
     */
    String DOCUMENT = "/Document";
    String GET_HELP_FILE = DOCUMENT + "/PassengerHelp";

    String REPORT_ISSUE = VERSION + "/Support/ReportIssue";

    String PASSWORD_RESET = VERSION + "/Account/GenerateForgetPasswordUrl";

    String SUBSCRIBE_PUSH = VERSION + "/PushNotification/Subscribe";
    String UNSUBSCRIBE_PUSH = VERSION + "/PushNotification/Unsubscribe";

    String ENGAGEMENT = VERSION + "/Engagement";
    String GET_ENGAGEMENT_NOTIFICATIONS = ENGAGEMENT + "/Index";
    String DELETE_NOTIFICATION = ENGAGEMENT + "/Delete";

    String PHONE = VERSION + "/Phone";
    String GET_DRIVER_PHONE_NUMBER = PHONE + "/GetDriverPhoneNumber";

    String UPLOAD_IMAGE = VERSION + "/PassengerProfile/UploadImage";

    /**
     * These prefix constants are not composed into the paths above, which spell out their prefixes
     * literally, so editing one of them does not change GET_DRIVER_LOCATION or the Trip paths.
     */
    String LOCATION = VERSION + "/Location";

    String TRIP = VERSION + "/Trip";

    String PUSH_NOTIFICATION = VERSION + "/PushNotification";

    String VALIDATE_FARE_ID = VERSION + "/User/ValidateFareId";

    String PASSENGER_OVERVIEW = VERSION + "/PassengerOverview";

    String PASSENGER_REGISTRATION = VERSION + "/PassengerRegistration";

    String SUPPORT = VERSION + "/Support";

    /**
     * Base for the four preferred-driver paths below, e.g. PREFER_DRIVER expands to
     * /api/v1/PassengerPreferredDriver/PreferDriver.
     */
    String PREFERRED = VERSION + "/PassengerPreferredDriver";
    String GET_PREFERRED = PREFERRED + "/GetPreferredDrivers";
    String PREFER_DRIVER = PREFERRED + "/PreferDriver";
    String REMOVE_PREFERRED = PREFERRED + "/RemovePreferredDriver";
    String GET_DRIVER_BY_FARE_ID = PREFERRED + "/GetDriverByFareId";

    String CREATE_DIGITS_ACCOUNT = VERSION + "/PassengerRegistration/CreateDigitsAccount";

    String UPDATE_PROFILE = VERSION + "/User/UpdateProfile";

    /**
     * Callback<Response> hands the raw HTTP response to the caller without converting its body, so
     * success is judged from the status and any body must be read by the caller.
     */
    @POST(CREATE_ACCOUNT)
    void createAccount(@Body RegistrationRequest registration, Callback<Response> callback);

    @POST(CREATE_FACEBOOK)
    void createAccountFacebook(@Body RegistrationRequest registration, Callback<Response> callback);

    /**
     * ResponseCallback receives only the raw Response on success; this GET sends no parameters or
     * body.
     */
    @GET(PASSWORD_RESET)
    void requestPasswordReset(ResponseCallback callback);

    @POST(REQUEST_SCHEDULED)
    void requestScheduled(@Body ScheduleItem item, Callback<TripIdResponse> callback);

    /**
     * Overload on the same path as the previous method: it sends the same ScheduleItem body but
     * adds a query parameter, e.g. ?preferredDriverId=42.
     */
    @POST(REQUEST_SCHEDULED)
    void requestScheduled(@Query("preferredDriverId") long driverId, @Body ScheduleItem item, Callback<TripIdResponse> callback);

    @POST(REQUEST_ON_DEMAND)
    void requestOnDemand(@Body ScheduleItem item, Callback<TripIdResponse> callback);

    /**
     * The trip id travels in the query, so for tripId 7 the request goes to
     * /api/v1/Trip/PushOnDemandToNetwork?tripId=7, while the caller-supplied String is serialized
     * as the POST body.
     */
    @POST(PUSH_TO_NETWORK)
    void pushToNetwork(@Query("tripId") long tripId, @Body String dummy, Callback<Response> callback);

    @POST(SUBMIT_FINISH)
    void submitFinish(@Body SubmitFinishRequest submitFinish, Callback<Response> callback);

    @POST(SET_DESTINATION)
    void setDestination(@Body SetDestinationRequest destination, Callback<Response> callback);

    @POST(CANCELLATION_REASON)
    void saveCancellationReason(@Body CancellationReasonRequest request, Callback<Response> callback);

    @POST(CANCEL)
    void cancelTrip(@Body CancellationRequest request, Callback<Response> callback);

    @POST(GET_CLOSEST_VEHICLES)
    void getClosestVehicles(@Body ClosestVehiclesRequest request, Callback<List<DriverLocation>> callback);

    @GET(GET_CREDIT_CARDS)
    void getCreditCards(Callback<List<FareCreditCard>> callback);

    @POST(CREATE_CARD)
    void createCard(@Body CreateCardRequest createCard, Callback<Response> callback);

    @POST(UPDATE_CARD)
    void updateCard(@Body UpdateCardPost updateCard, Callback<Response> callback);

    @POST(DELETE_CARD)
    void deleteCard(@Body DeleteCardRequest deleteCard, Callback<Response> callback);

    /**
     * Takes the same FareCreditCard type that getCreditCards returns, so an item from that list
     * can be posted back directly.
     */
    @POST(DEFAULT_CARD)
    void setDefaultCard(@Body FareCreditCard card, Callback<Response> callback);

    @GET(GET_COST_INFO)
    void getCostInfo(Callback<List<TripCostInfo>> callback);

    @GET(GET_PROFILE)
    void getPassengerProfile(Callback<PassengerProfileResponse> callback);

    @GET(HAS_MOBILITY_NEEDS)
    void getHasMobilityNeeds(Callback<HasMobilityResponse> callback);

    /**
     * Reading and writing share the HAS_MOBILITY_NEEDS path and differ only in GET versus POST.
     */
    @POST(HAS_MOBILITY_NEEDS)
    void setHasMobilityNeeds(@Body HasMobilityRequest request, Callback<Response> callback);

    @GET(AUTO_APPLY)
    void getAutoApplyCredits(Callback<ApplyCreditResponse> callback);

    /**
     * Posts the ApplyCreditResponse type that getAutoApplyCredits returns, so a fetched value can
     * be edited and sent back to the same path.
     */
    @POST(AUTO_APPLY)
    void setAutoApplyCredits(@Body ApplyCreditResponse autoApply, Callback<Response> callback);

    @GET(GET_UNRATED_TRIPS)
    void getUnratedTrips(Callback<List<TripDetailsResponse>> callback);

    @GET(GET_HELP_FILE)
    void getHelpFile(Callback<HelpFile> callback);

    @FormUrlEncoded
    @POST(LOGIN)
    void login(@Field("grant_type") String grantType,
                   @Field("app") String app,
                   @Field("username") String username,
                   @Field("password") String password,
                   @Field("clientid") String clientId,
                   @Field("AuthServiceProvider") String providerNull,
                   @Field("VerifyCredentialsAuthorization") String authorizationNull,
                   Callback<Token> callback);

    /**
     * Same login path with GRANT_TYPE_FACEBOOK; it swaps username and password for the Facebook
     * user token, and both variants answer with a Token.
     */
    @FormUrlEncoded
    @POST(LOGIN)
    void loginWithFacebook(@Field("grant_type") String grantType,
                           @Field("app") String app,
                           @Field("facebookUserToken") String facebookToken,
                           @Field("clientid") String clientId,
                           Callback<Token> callback);

    /**
     * The query name is sent exactly as written, DriverId with a capital D, unlike the driverId
     * used by the preferred-driver calls.
     */
    @GET(GET_DRIVER_LOCATION)
    void getDriverLocation(@Query("DriverId") long driverId, Callback<DriverLocation> callback);

    @GET(SCHEDULED_TRIPS)
    void getScheduledTrips(Callback<List<TripDetailsResponse>> callback);

    @GET(HISTORY)
    void getHistory(Callback<List<HistorySummaryItem>> callback);

    @GET(CURRENT_TRIP)
    void getCurrentTrip(Callback<TripDetailsResponse> callback);

    /**
     * The body is a whole list, so several trip requests are estimated in one call, and the reply
     * is converted into a list of TripCostEstimate.
     */
    @POST(ESTIMATE)
    void getEstimate(@Body List<TripEstimateRequest> estimate, Callback<List<TripCostEstimate>> callback);

    @POST(REPORT_ISSUE)
    void reportIssue(@Body SupportIssue issue, Callback<SupportTicket> callback);

    @GET(GET_ENGAGEMENT_NOTIFICATIONS)
    void getEngagementNotifications(Callback<PagedNotificationResult> callback);

    @POST(DELETE_NOTIFICATION)
    void deleteNotification(@Body DeleteNotificationRequest request, Callback<Response> callback);

    /**
     * Although it fetches data, this is a POST: the int user id goes in the query, the String
     * parameter forms the body, and the reply is converted into a Phone.
     */
    @POST(GET_DRIVER_PHONE_NUMBER)
    void getDriverPhoneNumber(@Query("userId") int userId, @Body String dummy, Callback<Phone> callback);

    /**
     * Sends the image bytes as a single part named data; TypedByteArray carries its own MIME type,
     * which becomes that part's content type.
     */
    @Multipart // = multipart/form-data
    @POST(UPLOAD_IMAGE)
    void uploadImage(@Part("data") TypedByteArray bytes, Callback<Response> callback);

    @POST(SUBSCRIBE_PUSH)
    void subscribePushNotifications(@Body SubscribePushRequest subscribe, Callback<Response> callback);

    @POST(UNSUBSCRIBE_PUSH)
    void unsubscribePushNotifications(@Body UnsubscribePushRequest subscribe, Callback<Response> callback);

    /**
     * The code is sent as the promotionCode query parameter, which Retrofit URL-encodes into the
     * request URL, while the String argument becomes the POST body.
     */
    @POST(REDEEM_PROMOTION)
    void redeemPromotionCode(@Query("promotionCode") String code, @Body String dummy, Callback<Response> callback);

    @GET(REFERRAL_SUMMARY)
    void getReferralSummary(Callback<ReferralResponse> callback);

    @POST(SET_INVITE_CODE)
    void setInviteCode(@Query("inviteCode") String code, @Body String dummy, Callback<Response> callback);

    @GET(GET_DRIVER_BY_FARE_ID)
    void getDriverByFareId(@Query("fareId") String fareId, Callback<Driver> callback);

    @GET(VALIDATE_FARE_ID)
    void validateFareId(@Query("fareId") String fareId, Callback<IsValidResponse> callback);

    @GET(GET_PREFERRED)
    void getPreferredDrivers(Callback<List<PreferredDriverInfo>> callback);

    /**
     * Preferring and removing a driver share this shape: a long driverId in the query plus a
     * String body.
     */
    @POST(PREFER_DRIVER)
    void preferDriver(@Query("driverId") long driverId, @Body String dummy, Callback<Response> callback);

    @POST(REMOVE_PREFERRED)
    void removePreferredDriver(@Query("driverId") long driverId, @Body String dummy, Callback<Response> callback);

    @POST(CREATE_DIGITS_ACCOUNT)
    void createDigitsAccount(@Body DigitsRegistration digitsRegistration, Callback<Response> callback);

    /**
     * Both Digits methods post to one path with different body types; which shape is sent depends
     * only on which method the caller invokes.
     */
    @POST(CREATE_DIGITS_ACCOUNT)
    void createDigitsAccountWithLocation(@Body DigitsRegistrationWithLocation registration, Callback<Response> callback);

    @POST(UPDATE_PROFILE)
    void updateProfile(@Body ProfileUpdateRequest request, Callback<Response> callback);
}
