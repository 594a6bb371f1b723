/*
 * Acts as the single gateway between the passenger screens, the remote passenger API, the local
 * repositories and stored preferences. Most methods hand a request to the API and pass the
 * Retrofit callback through, often logging failures on the way. Some also write results locally:
 * login stores the token in three places, trip requests save a ScheduleItem under the server's
 * trip id, and card and profile calls refresh the stored rows. Push events for accepted, arrived,
 * started, cancelled and redirected trips arrive through the listener methods and update the same
 * repositories and countdown timestamps. Two timers poll driver positions every eight seconds
 * until they are stopped or a request fails.
 */
package com.misazo.ridefare.application;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;

import com.digits.sdk.android.Digits;
import com.digits.sdk.android.DigitsOAuthSigning;
import com.facebook.login.LoginManager;
import com.misazo.dataservice.DataService;
import com.misazo.gpsservice.GPSManager;
import com.misazo.logservice.Logger;
import com.misazo.logservice.interfaces.ILogger;
import com.misazo.ridefare.R;
import com.misazo.ridefare.activity.BaseActivity;
import com.misazo.ridefare.controls.PeakPricingDialogFragment;
import com.misazo.ridefare.database.AddressRepository;
import com.misazo.ridefare.database.CreditCardRepository;
import com.misazo.ridefare.database.DriverRepository;
import com.misazo.ridefare.database.LocationRepository;
import com.misazo.ridefare.database.PassengerRepository;
import com.misazo.ridefare.database.ScheduleItemRepository;
import com.misazo.ridefare.database.TripRepository;
import com.misazo.ridefare.database.VehicleRepository;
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
import com.misazo.ridefare.entities.FareAddress;
import com.misazo.ridefare.entities.FareCreditCard;
import com.misazo.ridefare.entities.HasMobilityRequest;
import com.misazo.ridefare.entities.HasMobilityResponse;
import com.misazo.ridefare.entities.HelpFile;
import com.misazo.ridefare.entities.HistorySummaryItem;
import com.misazo.ridefare.entities.IsValidResponse;
import com.misazo.ridefare.entities.NotificationItem;
import com.misazo.ridefare.entities.PagedNotificationResult;
import com.misazo.ridefare.entities.Passenger;
import com.misazo.ridefare.entities.PassengerProfileResponse;
import com.misazo.ridefare.entities.PeakPricing;
import com.misazo.ridefare.entities.Phone;
import com.misazo.ridefare.entities.PreferredDriverInfo;
import com.misazo.ridefare.entities.ProfileUpdateRequest;
import com.misazo.ridefare.entities.ReferralResponse;
import com.misazo.ridefare.entities.RegistrationRequest;
import com.misazo.ridefare.entities.ScheduleItem;
import com.misazo.ridefare.entities.SetDestinationRequest;
import com.misazo.ridefare.entities.SubmitFinishRequest;
import com.misazo.ridefare.entities.SupportIssue;
import com.misazo.ridefare.entities.SupportTicket;
import com.misazo.ridefare.entities.Token;
import com.misazo.ridefare.entities.TripCostEstimate;
import com.misazo.ridefare.entities.TripCostInfo;
import com.misazo.ridefare.entities.TripDetailsResponse;
import com.misazo.ridefare.entities.TripEstimateRequest;
import com.misazo.ridefare.entities.TripIdResponse;
import com.misazo.ridefare.entities.UpdateCardPost;
import com.misazo.ridefare.entities.VehicleType;
import com.misazo.ridefare.entities.search.PlaceDetailsResponse;
import com.misazo.ridefare.entities.search.PlacesResponse;
import com.misazo.ridefare.gcm.PushManager;
import com.misazo.ridefare.service.ApiManager;
import com.misazo.ridefare.service.ApiRequest;
import com.misazo.ridefare.utils.TripState;
import com.misazo.ridefare.web.FarePassengerAPI;
import com.misazo.ridefare.web.GoogleSearchAPI;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * Implements five PushManager listener interfaces so trip push events land here and keep the local
 * trip records and countdown preferences current.
 */
public class DataManager implements PushManager.TripAcceptedListener, PushManager.DriverArrivedListener, PushManager.TripStartedListener, PushManager.TripDestinationChangedListener, PushManager.TripCancelledListener {
    public static final String TAG = DataManager.class.getSimpleName();

    /**
     * Equals 300000 ms. getRemainingCountdownTime returns it when no driver-arrival auto-start
     * time is stored.
     */
    private final long FIVE_MINUTES = 1000 * 60 * 5L;
    /**
     * Equals 30000 ms. This is the length of the preferred-driver countdown that starts when an
     * on-demand request succeeds.
     */
    private final long THIRTY_SECONDS = 1000 * 30L;

    /**
     * The grant type constants are sent as the first login argument and select how the server
     * checks the credentials. PASSENGER is the role sent with every login.
     */
    public static final String GRANT_TYPE_PASSWORD = "password";
    public static final String GRANT_TYPE_DIGITS= "digits";
    public static final String GRANT_TYPE_FACEBOOK= "facebook";
    public static final String PASSENGER = "Passenger";

    private ILogger iLogger = new Logger(DataManager.class);

    /**
     * Holds the auth state. login and logout switch token auth on and off here, while API calls go
     * through mApi.
     */
    private ApiManager<FarePassengerAPI> mApiManager;
    /**
     * Read from mApiManager once in the constructor and reused by every call below.
     */
    private FarePassengerAPI mApi;
    private PreferencesManager mPrefsManager;
    private TripRepository mTripRepository;
    private ScheduleItemRepository mScheduleItemRepository;
    private PassengerRepository mPassengerRepository;
    private CreditCardRepository mCreditCardRepository;
    private LocationRepository mLocationRepository;
    private DriverRepository mDriverRepository;
    private VehicleRepository mVehicleRepository;
    private AddressRepository mAddressRepository;
    private PushManager mPushManager;

    /**
     * Created on first use by getPlaces or getPlaceDetails and shared by both after that.
     */
    private GoogleSearchAPI mGoogleApi;

    /**
     * Cached by getDeviceId so the secure setting is read at most once per instance.
     */
    private String mDeviceId;


    /**
     * Every collaborator is injected. The constructor's only side effect is registering this
     * instance with the push manager for all five trip events it implements.
     */
    public DataManager(ApiManager<FarePassengerAPI> apiManager, PreferencesManager prefsManager, TripRepository tripRepository, ScheduleItemRepository scheduleItemRepository,
                       PassengerRepository passengerRepository, CreditCardRepository creditCardRepository, LocationRepository locationRepository,
                       DriverRepository driverRepository, VehicleRepository vehicleRepository, AddressRepository addressRepository,
                       PushManager pushManager) {
        mApiManager = apiManager;
        mApi = mApiManager.getApi();
        mPrefsManager = prefsManager;
        mTripRepository = tripRepository;
        mScheduleItemRepository = scheduleItemRepository;
        mPassengerRepository = passengerRepository;
        mCreditCardRepository = creditCardRepository;
        mLocationRepository = locationRepository;
        mDriverRepository = driverRepository;
        mVehicleRepository = vehicleRepository;
        mAddressRepository = addressRepository;
        mPushManager = pushManager;

        // Once registered, the onTrip... and onDriverArrived methods below run whenever the push
        // manager dispatches those events.
        mPushManager.addTripAcceptedListener(this);
        mPushManager.addDriverArrivedListener(this);
        mPushManager.addTripStartedListener(this);
        mPushManager.addTripCancelledListener(this);
        mPushManager.addTripDestinationChangedListener(this);

    }

    /**
     * Passes the literal strings "username" and "password" with storeUsername false, so a
     * successful Digits login clears any stored username.
     */
    public void loginWithDigits(TwitterAuthToken authToken, final Callback<Token> callback){
        login("username", "password", authToken, false, GRANT_TYPE_DIGITS, callback);
    }

    /**
     * Signs Digits OAuth echo headers from the Twitter auth config and authToken, then sends them
     * together with the grant type, role, credentials and device id. On success the token is
     * installed before the caller's callback runs, so any API call made inside that callback is
     * already authenticated. Every grant type goes through this signing, so authToken is used here
     * whatever grantType is.
     */
    public void login(final String username, String password, TwitterAuthToken authToken, final boolean storeUsername, String grantType, final Callback<Token> callback){
        DigitsOAuthSigning signing = new DigitsOAuthSigning(TwitterCore.getInstance().getAuthConfig(), authToken);
        Map<String,String> authHeaders = signing.getOAuthEchoHeadersForVerifyCredentials();
        // These two header names are the OAuth echo pair: one is the signed authorization, the
        // other is the provider URL the server verifies against.
        String authorizationHeader = authHeaders.get("X-Verify-Credentials-Authorization");
        String URL = authHeaders.get("X-Auth-Service-Provider");
        mApi.login(grantType, PASSENGER, username, password, getDeviceId(), URL, authorizationHeader, new Callback<Token>() {
            @Override
            public void success(Token token, Response response) {
                // The fully qualified name keeps the DataService token type apart from the
                // imported entities Token.
                com.misazo.dataservice.dataObjects.Token dsToken = new com.misazo.dataservice.dataObjects.Token();
                dsToken.setId(token.access_token);
                // expires_in is in seconds, so an expires_in of 3600 gives an expiration of now
                // plus 3600000 ms. The 1000L literal keeps the multiplication in long arithmetic.
                dsToken.setExpiration(new Date(System.currentTimeMillis()+token.expires_in*1000L));
                dsToken.setType(token.token_type);

                // The token is stored in three places, DataService, preferences and ApiManager
                // auth, before the callback. logout clears each of these stores.
                DataService.getInstance().setToken(dsToken);
                mPrefsManager.setToken(token);
                mApiManager.setTokenAuth(true, token.access_token);
                // Without storeUsername, any username remembered from an earlier login is removed,
                // so it is never left over from another account.
                if (storeUsername) {
                    mPrefsManager.setStoredUsername(username);
                } else {
                    mPrefsManager.clearStoredUsername();
                }
                callback.success(token,response);
            }

            @Override
            public void failure(RetrofitError error) {
                // Failures are logged and then passed on unchanged. No stored token is touched, so
                // any earlier session stays as it was.
                iLogger.error(error.toString());
                callback.failure(error);
            }
        });
    }

    /**
     * Facebook login stores the token the same way as login, but it sets only the id on the
     * DataService token and always clears the stored username.
     */
    public void loginWithFacebook(String token, final Callback<Token> callback){
        mApi.loginWithFacebook(GRANT_TYPE_FACEBOOK, PASSENGER, token, getDeviceId(), new Callback<Token>() {
            @Override
            public void success(Token token, Response response) {
                com.misazo.dataservice.dataObjects.Token dsToken = new com.misazo.dataservice.dataObjects.Token();
                dsToken.setId(token.access_token);

                DataService.getInstance().setToken(dsToken);
                mPrefsManager.setToken(token);
                mPrefsManager.clearStoredUsername();
                mApiManager.setTokenAuth(true, token.access_token);
                callback.success(token,response);
            }

            @Override
            public void failure(RetrofitError error) {
                iLogger.error(error.toString());
                callback.failure(error);
            }
        });
    }

    /**
     * The two createDigitsAccount overloads are chosen by the registration type. The one that
     * carries a location goes to a separate endpoint.
     */
    public void createDigitsAccount(DigitsRegistration registration, Callback<Response> callback){
        mApi.createDigitsAccount(registration, callback);
    }

    public void createDigitsAccount(DigitsRegistrationWithLocation registration, Callback<Response> callback){
        mApi.createDigitsAccountWithLocation(registration, callback);
    }

    /**
     * Sends an empty string as the second argument, as the other simple write calls in this class
     * do.
     */
    public void setInviteCode(String inviteCode, Callback<Response> callback) {
        mApi.setInviteCode(inviteCode, "", callback);
    }

    /**
     * An empty promo code is turned into null, so the server never gets an empty code. The city
     * value is stored through setState on the request.
     */
    public void createAccount(String email, String password, String firstName, String lastName, String phone, String promoCode, String digitsToken, String city, Callback<Response> callback){
        if(promoCode!=null && promoCode.isEmpty())
            promoCode = null;
        RegistrationRequest request = new RegistrationRequest(email, password, firstName, lastName, phone, promoCode, digitsToken);
        request.setState(city);
        mApi.createAccount(request, callback);
    }

    /**
     * The Facebook variant uses a RegistrationRequest constructor whose argument order differs
     * from the email one: access token and user id come first and the promo code comes last.
     */
    public void createAccountWithFacebook(String email, String firstName, String lastName, String phone, String promoCode, String digitsToken, String userID, String accessToken, String city, Callback<Response> callback){
        if(promoCode!=null && promoCode.isEmpty())
            promoCode = null;
        RegistrationRequest request = new RegistrationRequest(accessToken, userID, email, firstName, lastName, phone, digitsToken, promoCode);
        request.setState(city);
        mApi.createAccountFacebook(request, callback);
    }

    /**
     * Writes the preferred driver id into the caller's request object and then sends it like any
     * other on-demand request, so the request stays changed after the call.
     */
    public void requestOnDemandFare(long driverId, final ScheduleItem request, final Callback<TripIdResponse> callback){
        request.setPreferredDriverId(driverId);
        requestOnDemandFare(request, callback);

    }

    /**
     * On success it saves the current time as the start of the preferred-driver countdown that
     * getRemainingPreferredCountdownTime reads. It then copies the server's trip id into the
     * request and saves it, so later push events for that trip id can find the stored item.
     */
    public void requestOnDemandFare(final ScheduleItem request, final Callback<TripIdResponse> callback){
        mApi.requestOnDemand(request, new Callback<TripIdResponse>() {
            @Override
            public void success(TripIdResponse tripId, Response response) {
                mPrefsManager.setPreferredInitialCountdown(System.currentTimeMillis());
                // TripId is cast to long, and this id becomes the ScheduleItem's key in the
                // repository.
                request.setId((long) tripId.TripId);
                mScheduleItemRepository.insertOrUpdate(request);
                callback.success(tripId,response);
            }

            @Override
            public void failure(RetrofitError error) {
                callback.failure(error);
            }
        });
    }


    /**
     * The preferred countdown is cleared before the call and whatever the call's outcome, so
     * afterwards getRemainingPreferredCountdownTime reports the full 30000 ms again.
     */
    public void pushToNetwork(long tripId, Callback<Response> callback){
        clearPreferredCountdownTime();
        mApi.pushToNetwork(tripId, "", callback);
    }

    /**
     * Only logs failures and forwards the result. No stored ScheduleItem or countdown is changed
     * on cancellation.
     */
    public void cancelTrip(CancellationRequest request, final Callback<Response> callback){
        mApi.cancelTrip(request, new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                callback.success(response,response2);
            }

            @Override
            public void failure(RetrofitError error) {
                iLogger.error(error.toString());
                callback.failure(error);
            }
        });

    }

    public void saveCancellationReason(CancellationReasonRequest reasonRequest, Callback<Response> callback){
        mApi.saveCancellationReason(reasonRequest, callback);
    }

    public void getUnratedTrips(Callback<List<TripDetailsResponse>> unratedTripsList) {
        mApi.getUnratedTrips(unratedTripsList);
    }

    /**
     * A success is saved like an on-demand request, but no countdown is started. A failure with
     * the peak pricing status does not go to the caller at once. Instead the body is parsed as
     * PeakPricing and a dialog is shown. If the user accepts, the request is sent again with the
     * pricing token. If the user declines, the caller gets the original error. Every other failure
     * is forwarded unchanged.
     */
    public void scheduleFare(final ScheduleItem request, final FragmentManager fragmentManager, final Callback<TripIdResponse> callback){

        mApi.requestScheduled(request, new Callback<TripIdResponse>() {
            @Override
            public void success(TripIdResponse tripId, Response response) {
                request.setId((long) tripId.TripId);
                mScheduleItemRepository.insertOrUpdate(request);
                callback.success(tripId,response);
            }

            @Override
            public void failure(final RetrofitError error) {
                Response response = error.getResponse();
                if (response!=null && response.getStatus()==ApiRequest.PEAK_PRICING){ //The status code for multiple choices (which we use here to notify the user about peak pricing)
                    Gson gson = new GsonBuilder().create();
                    // The cast requires the error body to be a TypedByteArray. Its bytes are
                    // decoded with the platform default charset and then parsed by Gson.
                    TypedByteArray t = (TypedByteArray) error.getResponse().getBody();
                    String sBody = new String(t.getBytes());
                    PeakPricing pricing = gson.fromJson(sBody, PeakPricing.class);
                    // showAllowingStateLoss lets the dialog appear even when the hosting activity
                    // has already saved its state, which can happen because this runs in an
                    // asynchronous callback.
                    PeakPricingDialogFragment.newInstance(pricing).setConfirmationListener(new PeakPricingDialogFragment.PeakPricingConfirmationListener() {
                        @Override
                        public void onPricingAccepted(PeakPricing pricing) {
                            // The same request object gets the accepted pricing token, and the
                            // call recurses with the same callback. If the server answers with
                            // peak pricing again, a new dialog is shown each time.
                            request.setPricingToken(pricing.getPricingToken());
                            scheduleFare(request, fragmentManager, callback);
                        }

                        @Override
                        public void onPricingDeclined() {
                            callback.failure(error);
                        }
                    }).showAllowingStateLoss(fragmentManager, DataManager.class.toString());
                } else {
                    callback.failure(error);
                }

            }
        });
    }

    public void redeemPromotionCode(String code, Callback<Response> callback){
        mApi.redeemPromotionCode(code, "", callback);
    }

    /**
     * Each poller has at most one timer and one current task. Starting a poller stops the earlier
     * one first, so two polls of the same kind never run at once.
     */
    private Timer mPollClosestDriversTimer;
    private Timer mPollDriverTimer;
    private PollClosestDriversTask mPollClosestDriversTask;
    private PollDriverTask mPollDriverTask;



    /**
     * The first request runs at once and then one runs every 8000 ms. The stop call just before
     * this always leaves the timer null, so a fresh Timer is built each time, which is needed
     * because a cancelled Timer rejects new tasks.
     */
    public void pollClosestDriverLocations(double latitude, double longitude, VehicleType vehicleType, ClosestDriverLocationsListener listener){
        stopPollingClosestDriverLocations();
        mPollClosestDriversTask = new PollClosestDriversTask(latitude, longitude, vehicleType, listener);
        if (mPollClosestDriversTimer==null){
            mPollClosestDriversTimer = new Timer("poll closest driver locations");
        }
        mPollClosestDriversTimer.scheduleAtFixedRate(mPollClosestDriversTask, 0, 8000);
    }

    /**
     * Cancelling the task stops its future runs, and cancelling the timer ends its thread. A
     * request already sent can still call the listener once after this.
     */
    public void stopPollingClosestDriverLocations(){
        if (mPollClosestDriversTask!=null) {
            mPollClosestDriversTask.cancel();
        }
        if (mPollClosestDriversTimer!=null) {
            mPollClosestDriversTimer.purge();
            mPollClosestDriversTimer.cancel();
        }
        mPollClosestDriversTimer = null;
    }

    /**
     * Gets the full list from each successful poll, so every call replaces the earlier set of
     * nearby driver locations.
     */
    public interface ClosestDriverLocationsListener{
        void onDriverLocationsUpdated(List<DriverLocation> locations);
    }

    public interface DriverLocationListener{
        void onDriverLocationUpdated(DriverLocation location);
    }

    /**
     * The request is built once from the starting coordinates and vehicle type, so every tick asks
     * about the same point. Polling around a new position means calling pollClosestDriverLocations
     * again. Any failed request stops polling entirely.
     */
    private class PollClosestDriversTask extends TimerTask {
        private ClosestVehiclesRequest mRequest;
        private ClosestDriverLocationsListener mListener;
        private Callback<List<DriverLocation>> mCallback;

        public PollClosestDriversTask(double lat, double lng, VehicleType vehicleType, ClosestDriverLocationsListener listener){
            mRequest = new ClosestVehiclesRequest(vehicleType, lat, lng);
            mListener = listener;
            mCallback = new Callback<List<DriverLocation>>() {
                @Override
                public void success(List<DriverLocation> driverLocations, Response response) {
                    mListener.onDriverLocationsUpdated(driverLocations);
                }

                @Override
                public void failure(RetrofitError error) {
                    iLogger.error(error.toString());
                    stopPollingClosestDriverLocations();
                }
            };
        }
        @Override
        public void run() {
            // Runs on the timer thread and only starts the asynchronous call. The fixed rate does
            // not wait for responses, so a slow response can overlap the next tick.
            mApi.getClosestVehicles(mRequest, mCallback);
        }
    }

    /**
     * Uses the same lifecycle as pollClosestDriverLocations: stop, build a new task and a fresh
     * timer, run at once, then repeat every 8000 ms.
     */
    public void pollDriverLocation(long driverId, DriverLocationListener listener){
        stopPollingDriverLocation();
        mPollDriverTask = new PollDriverTask(driverId, listener);
        if (mPollDriverTimer==null){
            mPollDriverTimer = new Timer("poll driver location");
        }
        mPollDriverTimer.scheduleAtFixedRate(mPollDriverTask, 0, 8000);
    }



    /**
     * Unlike the closest-drivers stop, this one also nulls the task reference.
     */
    public void stopPollingDriverLocation(){
        if (mPollDriverTask!=null) {
            mPollDriverTask.cancel();
        }
        if (mPollDriverTimer!=null) {
            mPollDriverTimer.purge();
            mPollDriverTimer.cancel();
        }
        mPollDriverTimer = null;
        mPollDriverTask = null;
    }

    /**
     * Polls one driver's position. Its callback is an ApiRequest passed through prepareRequest,
     * and assigning it to a Callback field means ApiRequest is itself a Callback. The first failed
     * request stops the polling.
     */
    private class PollDriverTask extends TimerTask {
        private long mDriverId;
        private DriverLocationListener mListener;
        private Callback<DriverLocation> mCallback;

        public PollDriverTask(long driverId, DriverLocationListener listener){
            mDriverId = driverId;
            mListener = listener;
            mCallback = prepareRequest(new ApiRequest<DriverLocation>() {
                @Override
                public void onPrepare() {
                }

                @Override
                public void onSuccess(DriverLocation driverLocation, Response response) {
                    mListener.onDriverLocationUpdated(driverLocation);
                }

                @Override
                public void onFailure(RetrofitError error) {
                    iLogger.error(error.toString());
                    stopPollingDriverLocation();
                }
            });
        }
        /**
         * Each tick goes through getDriverLocation with the same driver id and prepared callback.
         */
        public void run() {
            getDriverLocation(mDriverId, mCallback);
        }
    }

    /**
     * Each related entity that is present is saved first, and its returned row id is kept. A
     * missing entity leaves its id null. The ids are then linked through a ScheduleItem stored
     * under the server trip id. Because a ScheduleItem is upserted, a second acceptance push for
     * the same trip overwrites the record instead of duplicating it.
     */
    @Override
    public void onTripAccepted(TripDetailsResponse tripInfo) {
        if (tripInfo !=null){
            Long vehicleId = null;
            if (tripInfo.getVehicle()!=null) {
                vehicleId = mVehicleRepository.insertOrUpdate(tripInfo.getVehicle());
            }
            Long pickupLocationId = null;
            if (tripInfo.getPickupLocation()!=null) {
                pickupLocationId = mAddressRepository.insertOrUpdate(tripInfo.getPickupLocation());
            }
            Long driverId = null;
            if (tripInfo.getDriver()!=null) {
                driverId = mDriverRepository.insertOrUpdate(tripInfo.getDriver());
            }
            Long destinationId = null;
            if (tripInfo.getDestinationLocation()!=null) {
                destinationId = mAddressRepository.insertOrUpdate(tripInfo.getDestinationLocation());
            }
            mScheduleItemRepository.insertOrUpdate(new ScheduleItem(tripInfo.getTripId(), tripInfo.getStartTime(), tripInfo.getRequestedVehicleType().getValue(),
                    vehicleId, driverId, pickupLocationId, destinationId, tripInfo.getAdditionalRequestInformation(), driverId
                    ));
        }
    }

    /**
     * Stores the absolute auto-start time in milliseconds. getRemainingCountdownTime counts down
     * to it.
     */
    @Override
    public void onDriverArrived(TripDetailsResponse tripInfo) {
        mPrefsManager.setInitialCountdown(tripInfo.getAutoTripStartTime().getTime());
    }

    /**
     * Once the trip starts, the auto-start time is removed, so getRemainingCountdownTime goes back
     * to returning FIVE_MINUTES.
     */
    @Override
    public void onTripStarted(TripDetailsResponse tripInfo) {
        mPrefsManager.clearInitialCountdown();
    }

    /**
     * A cancellation push leaves the stored schedule items and countdown values as they are.
     */
    @Override
    public void onTripCancelled(TripDetailsResponse tripInfo) {

    }

    /**
     * Packs the finish details into one SubmitFinishRequest. tip and approveDriver are boxed, so
     * callers can pass null for them.
     */
    public void submitPassengerFinish(long tripId, String comment, Double tip, Boolean approveDriver, Date completionTime, Callback<Response> callback){
        mApi.submitFinish(new SubmitFinishRequest(tripId, comment, tip, approveDriver, completionTime), callback);
    }

    /**
     * Reads the secure ANDROID_ID the first time and then returns the cached value. The login
     * calls send it with each token request.
     */
    public String getDeviceId() {
        if (mDeviceId==null){
            mDeviceId = Settings.Secure.getString(FareApplication.getInstance().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        }
        return mDeviceId;
    }

    /**
     * Resets the session step by step: static activity ids, the stored passenger, the token, the
     * Facebook session, the GCM token, ApiManager auth, trip state and the Digits session. Last of
     * all it hands the activity, the intent and the current GPS location to DataService logoff.
     */
    public void logout(Activity activity, Intent intent) {
        BaseActivity.passengerID = null;
        BaseActivity.driverID = null;
        mPassengerRepository.deleteAll();
        mPrefsManager.clearStoredToken();
        LoginManager.getInstance().logOut();
        mPrefsManager.clearGCMToken();
        mApiManager.clearAuth();
        TripState.getInstance().clearTrip();
        Digits.clearActiveSession();
        DataService.getIDataService().logoff(activity,intent, GPSManager.getIGPS().getCurrentLocation());
    }

    /**
     * Updates the stored ScheduleItem for the trip. When the push carries no destination, the item
     * is saved again without change. When no item is stored under that id, only an error is
     * logged.
     */
    @Override
    public void onTripDestinationChanged(TripDetailsResponse tripInfo) {
        Long tripId = tripInfo.getTripId();
        ScheduleItem schedItem = mScheduleItemRepository.getScheduleItemForId(tripId);
        if (schedItem != null){
            FareAddress address = tripInfo.getDestinationLocation();
            if (address != null) {
                mAddressRepository.insertOrUpdate(address);
                schedItem.setDestinationLocation(address);
            }
            mScheduleItemRepository.insertOrUpdate(schedItem);
        } else {
            iLogger.error("no stored trip for id "+tripId, tripId);
        }
    }

    // We don't store this so just proxy the API directly
    public void getCurrentTrip(Callback<TripDetailsResponse> currentTrip) {
        mApi.getCurrentTrip(currentTrip);
    }

    /**
     * Logs failures before forwarding. Unlike the card list, the scheduled trips are not written
     * to any repository.
     */
    public void getScheduledTrips(final Callback<List<TripDetailsResponse>> callback) {
        mApi.getScheduledTrips(new Callback<List<TripDetailsResponse>>() {
            @Override
            public void success(List<TripDetailsResponse> tripDetailsResponses, Response response) {
                callback.success(tripDetailsResponses, response);
            }

            @Override
            public void failure(RetrofitError error) {
                iLogger.error(error.toString());
                callback.failure(error);
            }
        });
    }
    
    /**
     * Passes the preferred drivers through and logs failures. Nothing is cached.
     */
    public void getPreferredDrivers(final Callback<List<PreferredDriverInfo>> callback){
        mApi.getPreferredDrivers(new Callback<List<PreferredDriverInfo>>() {
            @Override
            public void success(List<PreferredDriverInfo> preferredDriverInfos, Response response) {
                callback.success(preferredDriverInfos, response);
            }

            @Override
            public void failure(RetrofitError error) {
                iLogger.error(error.toString());
                callback.failure(error);
            }
        });
    }
    /**
     * Passes straight through to the referral summary endpoint.
     */
    public void getReferrals(final Callback<ReferralResponse> callback){
        mApi.getReferralSummary(callback);
    }

    /**
     * Asks the server whether fareId is valid. getDriverByFareId below fetches the matching
     * driver.
     */
    public void validateFareId(String fareId, Callback<IsValidResponse> callback){
        mApi.validateFareId(fareId, callback);
    }

    public void getDriverByFareId(String fareId, Callback<Driver> callback){
        mApi.getDriverByFareId(fareId, callback);
    }
    /**
     * preferDriver and removePreferredDriver send the empty-string second argument and leave the
     * local repositories alone.
     */
    public void preferDriver(long driverId, Callback<Response> callback){
        mApi.preferDriver(driverId, "", callback);
    }

    public void removePreferredDriver(long driverId, Callback<Response> callback) {
        mApi.removePreferredDriver(driverId, "", callback);
    }

    /**
     * Prefers the stored passenger and calls the API only when none is stored.
     */
    public void getPassengerProfile(Callback<Passenger> callback){
        getPassengerProfile(false, callback);
    }

    /**
     * When a stored passenger is used, the callback gets a null Response, so callers must not read
     * the Response in that case. The API path merges the server fields into the stored passenger,
     * or into a new one, and saves it. Both paths set BaseActivity.passengerID before the
     * callback.
     */
    public void getPassengerProfile(boolean forceApiCall, final Callback<Passenger> callback){
        // There is just one stored passenger, so no id is needed
        if (!forceApiCall) {
            Passenger stored = getCurrentUser();
            if (stored != null) {
                BaseActivity.passengerID = String.valueOf(stored.getId());
                callback.success(stored, null);
                return;
            }
        }
        mApi.getPassengerProfile(new Callback<PassengerProfileResponse>() {
            @Override
            public void success(PassengerProfileResponse passengerProfileResponse, Response response) {
                Passenger p = getCurrentUser();
                if (p == null) {
                    // The first stored passenger always gets id 1. Later refreshes update this
                    // same row through getCurrentUser.
                    p = new Passenger(1L);
                }
                // A null profile body means nothing is saved, but the callback still succeeds with
                // the unchanged or brand-new passenger.
                if (passengerProfileResponse !=null) {
                    p.setFirstName(passengerProfileResponse.getFirstName());
                    p.setLastName(passengerProfileResponse.getLastName());
                    p.setFareId(passengerProfileResponse.getFareId());
                    p.setEmail(passengerProfileResponse.getEmail());
                    p.setPhoneNumber(passengerProfileResponse.getPhoneNumber());
                    p.setRating(passengerProfileResponse.getRating());
                    p.setImagePath(passengerProfileResponse.getImagePath());
                    mPassengerRepository.insertOrUpdate(p);
                }
                // The id is set even when the body was null, so passengerID can be "1" for a
                // passenger that has no saved fields.
                BaseActivity.passengerID = String.valueOf(p.getId());
                callback.success(p, response);
            }

            @Override
            public void failure(RetrofitError error) {
                iLogger.error(error.toString());
                callback.failure(error);
            }
        });
    }

    /**
     * The stored passenger is updated only after the server accepts the change, and only email,
     * first name, password and phone are copied. With no stored passenger, nothing changes locally
     * and the callback still succeeds.
     */
    public void updateProfile(final ProfileUpdateRequest request, final Callback<Response> callback){
        mApi.updateProfile(request, new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                Passenger p = getCurrentUser();
                if (p != null) {
                    p.setEmail(request.getEmail());
                    p.setFirstName(request.getFirstName());
                    p.setPassword(request.getPassword());
                    p.setPhoneNumber(request.getPhone());
                    mPassengerRepository.insertOrUpdate(p);
                }
                callback.success(response, response2);
            }

            @Override
            public void failure(RetrofitError error) {
                iLogger.error(error.getMessage());
                callback.failure(error);
            }
        });

    }

    /**
     * A null URI fails at once on the caller's thread, before any worker thread starts.
     */
    public void uploadImage(final Uri bitmapUri, final Callback<Response> callback){
        if (bitmapUri == null) {
            callback.failure(RetrofitError.unexpectedError("bitmapUri is null", new NullPointerException()));
            return;
        }

        // Decoding and scaling run on a new worker thread. The callback may therefore be called
        // from that thread on IOException or OutOfMemoryError.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmapOrg = null;
                try {
                    bitmapOrg = MediaStore.Images.Media.getBitmap(FareApplication.getInstance().getContentResolver(), bitmapUri);
                }catch (IOException e){
                    iLogger.error("Uncaught error", e);
                    callback.failure(RetrofitError.unexpectedError("IOException", e));
                    return;
                }catch (OutOfMemoryError e){
                    iLogger.error("Uncaught error",e);
                    callback.failure(RetrofitError.unexpectedError("OutOfMemory", e));
                    return;
                }

                // Starting one byte over the limit forces the loop below to run at least once, so
                // even a small image is halved once before upload.
                byte[] data = new byte[50001];
                Bitmap scaledBitmap = bitmapOrg;


                // Halve the image until the JPEG fits in 50000 bytes
                while (data.length > 50000) {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    bos.reset();
                    // With filter false the scaling is nearest-neighbour, with no bilinear
                    // smoothing.
                    scaledBitmap = Bitmap.createScaledBitmap(scaledBitmap, scaledBitmap.getWidth() / 2, scaledBitmap.getHeight() / 2, false);
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    data = bos.toByteArray();
                    iLogger.debug("document byte[] length: " + data.length);
                    try {
                        bos.close();
                    }catch (IOException e){
                        iLogger.error("Uncaught error", e);
                    }
                }


                mApi.uploadImage(new TypedByteArray("image/*",data), callback);

                // Frees the pixels of the last scaled bitmap. The upload uses the data array, not
                // the bitmap.
                scaledBitmap.recycle();
            }
        });
        t.start();
    }

    /**
     * The fetched list is saved to the card repository before the caller sees it, so the local
     * cards match the server's latest answer.
     */
    public void getCreditCards(final Callback<List<FareCreditCard>> callback) {
        mApi.getCreditCards(new Callback<List<FareCreditCard>>() {
            @Override
            public void success(List<FareCreditCard> fareCreditCards, Response response) {
                mCreditCardRepository.insertOrUpdate(fareCreditCards);
                callback.success(fareCreditCards, response);
            }

            @Override
            public void failure(RetrofitError error) {
                iLogger.error(error.toString());
                callback.failure(error);
            }
        });
    }

    /**
     * Sets the default flag on the caller's card object before sending it, so the flag stays true
     * locally even if the request fails.
     */
    public void setCardAsDefault(FareCreditCard creditCard, final Callback<Response> callback){
        creditCard.setIsDefault(true);
        mApi.setDefaultCard(creditCard, new Callback<Response>() {
            @Override
            public void success(Response resp, Response response) {
                callback.success(resp, response);
            }

            @Override
            public void failure(RetrofitError error) {
                iLogger.error(error.toString());
                callback.failure(error);
            }
        });
    }

    /**
     * Wraps the card in an UpdateCardPost before sending and logs failures.
     */
    public void updateCard(final FareCreditCard card, final Callback<Response> callback){
        mApi.updateCard(new UpdateCardPost(card), new Callback<Response>() {
            @Override
            public void success(Response responseResponse, Response response) {
                callback.success(responseResponse, responseResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                iLogger.error(error.toString());
                callback.failure(error);
            }
        });
    }

    /**
     * The card is created from a Stripe token. The new card is not stored locally, so a
     * getCreditCards call is what picks it up.
     */
    public void createCreditCard(String stripeToken, final Callback<Response> callback){
        mApi.createCard(new CreateCardRequest(stripeToken, false), new Callback<Response>() {
            @Override
            public void success(Response resp, Response response) {
               callback.success(resp, response);
            }

            @Override
            public void failure(RetrofitError error) {
                iLogger.error(error.toString());
                callback.failure(error);
            }
        });
    }

    /**
     * Deletes on the server by card id. The card repository is left as it is until the next
     * getCreditCards.
     */
    public void deleteCreditCard(String id, final Callback<Response> callback){
        mApi.deleteCard(new DeleteCardRequest(id), new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                callback.success(response,response2);
            }

            @Override
            public void failure(RetrofitError error) {
                iLogger.error(error.toString());
                callback.failure(error);
            }
        });
    }

    /**
     * Passes the issue through, and the callback receives the created SupportTicket.
     */
    public void reportIssue(SupportIssue supportIssue, Callback<SupportTicket> callback){
        mApi.reportIssue(supportIssue, callback);
    }

    /**
     * A stored value of 0 means no countdown has started, so the full 30000 ms is returned.
     * Otherwise the elapsed time is subtracted: a request made 12000 ms ago gives 18000, and one
     * made 45000 ms ago gives -15000, which is clamped to 0.
     */
    public long getRemainingPreferredCountdownTime() {
        long savedTime = mPrefsManager.getPreferredInitialCountdown();
        long remainingTime;
        if (savedTime == 0) {
            return THIRTY_SECONDS;
        } else {
            remainingTime = (THIRTY_SECONDS - (System.currentTimeMillis() - savedTime));
            // Protect against going negative
            return Math.max(0, remainingTime);
        }

    }

    /**
     * Once cleared, the next getRemainingPreferredCountdownTime call reports the full
     * THIRTY_SECONDS again.
     */
    public void clearPreferredCountdownTime() {
        mPrefsManager.clearPreferredInitialCountdown();
    }

    /**
     * The stored value is an absolute auto-start time, not a start time. An auto-start 90000 ms in
     * the future gives 90000, a past one is clamped to 0, and none stored gives FIVE_MINUTES.
     */
    public long getRemainingCountdownTime() {
        long nextAutoStart = mPrefsManager.getInitialCountdown();
        long remainingTime;
        if (nextAutoStart == 0) {
            return FIVE_MINUTES;
        } else {
            remainingTime = (nextAutoStart - System.currentTimeMillis());
            // Protect against going negative
            return Math.max(0, remainingTime);
        }
    }

    /**
     * Used by PollDriverTask on every tick, and it can also be called directly for a single
     * lookup.
     */
    public void getDriverLocation(long driverId, Callback<DriverLocation> callback) {
        mApi.getDriverLocation(driverId, callback);
    }

    /**
     * getHistory, the mobility calls and the cost calls that follow pass straight through to the
     * API without touching local storage.
     */
    public void getHistory(Callback<List<HistorySummaryItem>> history) {
        mApi.getHistory(history);
    }

    public void getHasMobilityNeeds(Callback<HasMobilityResponse> hasMobilityNeedsCallback) {
        mApi.getHasMobilityNeeds(hasMobilityNeedsCallback);
    }

    /**
     * The value is sent as a string inside a HasMobilityRequest.
     */
    public void setHasMobilityNeeds(String value, Callback<Response> callback) {
        mApi.setHasMobilityNeeds(new HasMobilityRequest(value), callback);
    }

    public void getCostInfo(Callback<List<TripCostInfo>> costInfo) {
        mApi.getCostInfo(costInfo);
    }

    /**
     * Sends a list of estimate requests in one call and gets a list of estimates back.
     */
    public void getEstimate(List<TripEstimateRequest> requests, Callback<List<TripCostEstimate>> estimateCallback) {
        mApi.getEstimate(requests, estimateCallback);
    }

    public void getAutoApplyCredits(Callback<ApplyCreditResponse> getAutoApplyCreditsCallback) {
        mApi.getAutoApplyCredits(getAutoApplyCreditsCallback);
    }

    /**
     * The flag travels in an ApplyCreditResponse, the same type the getter returns.
     */
    public void setAutoApplyCredits(boolean flag, Callback<Response> setAutoApplyCreditsCallback) {
        mApi.setAutoApplyCredits(new ApplyCreditResponse(flag), setAutoApplyCreditsCallback);
    }

    /**
     * Reads the single stored passenger. The methods in this class treat a null result as no
     * passenger stored.
     */
    public Passenger getCurrentUser() {
        return mPassengerRepository.getCurrentPassenger();
    }


    /**
     * Passes straight through to fetch the help file.
     */
    public void getHelpFile(Callback<HelpFile> callback) {
        mApi.getHelpFile(callback);
    }

    //google place search API
    public void getPlaces(String search, double latitude, double longitude, Callback<PlacesResponse> callback){
        // The Places client is built on first use. The fare.server.url system property overrides
        // the default host, and /maps/api/place is appended either way.
        if (mGoogleApi == null){
            RestAdapter builder =  new RestAdapter.Builder().setEndpoint(System.getProperty("fare.server.url", "https://maps.googleapis.com") + "/maps/api/place").build();
            mGoogleApi = builder.create(GoogleSearchAPI.class);
        }
        // The location is sent as one "lat,lng" string. The search radius is 20000, which the
        // Places API reads as meters, and results are limited to the US. The key comes from a
        // string resource.
        mGoogleApi.getAutoComplete(search, FareApplication.getInstance().getString(R.string.placesKey), latitude+","+longitude, 20000, "country:us", callback);
    }

    public void getPlaceDetails(String id, Callback<PlaceDetailsResponse> callback){
        // Uses the same lazy setup as getPlaces, so whichever of the two methods runs first builds
        // the shared client.
        if (mGoogleApi == null){
            RestAdapter builder =  new RestAdapter.Builder().setEndpoint(System.getProperty("fare.server.url", "https://maps.googleapis.com") + "/maps/api/place").build();
            mGoogleApi = builder.create(GoogleSearchAPI.class);
        }
        mGoogleApi.getDetails(FareApplication.getInstance().getString(R.string.placesKey), id, callback);
    }

    /**
     * Delegates to ApiManager, which returns the ApiRequest that is then used as a Callback, as
     * PollDriverTask does.
     */
    public <R> ApiRequest<R> prepareRequest(ApiRequest<R> _request){
        return mApiManager.prepareRequest(_request);
    }

    /**
     * dropoffAddress is read before the call, so it must not be null. On success the stored
     * ScheduleItem is updated only if one exists for the trip, and the caller's success runs
     * either way.
     */
    public void setDestination(final long tripId, Date destinationTime, final FareAddress dropoffAddress, final Callback<Response> callback){
        mApi.setDestination(new SetDestinationRequest(tripId, destinationTime, dropoffAddress.getAddress(), dropoffAddress.getAccuracy(), dropoffAddress.getLatitude(), dropoffAddress.getLongitude()), new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                ScheduleItem schedItem = mScheduleItemRepository.getScheduleItemForId(tripId);
                if (schedItem == null){
                    iLogger.error("no stored trip for id "+tripId, tripId);
                } else {
                    mAddressRepository.insertOrUpdate(dropoffAddress);
                    schedItem.setDestinationLocation(dropoffAddress);
                    mScheduleItemRepository.insertOrUpdate(schedItem);
                }
                callback.success(response, response2);
            }

            @Override
            public void failure(RetrofitError error) {
                iLogger.error("failed:", error);
                callback.failure(error);
            }
        });
    }

    /**
     * Passes the notification fetch through, and the callback receives a PagedNotificationResult.
     */
    public void getEngagementNotifications(Callback<PagedNotificationResult> callback){
        mApi.getEngagementNotifications(callback);
    }

    /**
     * Sends only the notification's id. The rest of the item is not used.
     */
    public void deleteNotification(NotificationItem notificationItem, Callback<Response> callback) {
        mApi.deleteNotification(new DeleteNotificationRequest(notificationItem.getId()), callback);
    }

    /**
     * Takes the driver id as an int, unlike the long ids elsewhere, and sends the empty-string
     * second argument.
     */
    public void getDriverPhoneNumber(int driverId, Callback<Phone> phoneCallback) {
        mApi.getDriverPhoneNumber(driverId, "", phoneCallback);
    }
}
