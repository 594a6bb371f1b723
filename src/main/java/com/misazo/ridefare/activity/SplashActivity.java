/*
 * Launch screen that resets dialog flags, reads deep-link parameters, signs the passenger in and
 * then routes to the main screen, to registration or to rating dialogs. onCreate injects
 * dependencies and clears the "active" flags. onStart starts a Branch session whose callback
 * stores deep-link values in PreferencesManager and, if online, calls initLoginInfo. initLoginInfo
 * restores a saved API token, then either fetches unrated trips for an existing Digits session or
 * starts Digits authentication, whose success runs loginWithDigits. Unrated trips are shown one
 * dialog at a time before goToMainActivity finishes this activity, and login errors branch on the
 * server's error code.
 */
package com.misazo.ridefare.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.digits.sdk.android.AuthCallback;
import com.digits.sdk.android.AuthConfig;
import com.digits.sdk.android.Digits;
import com.digits.sdk.android.DigitsException;
import com.digits.sdk.android.DigitsSession;
import com.misazo.dataservice.DataService;
import com.misazo.dataservice.errorHandling.serverErrors.LoginError;
import com.misazo.logservice.LogService;
import com.misazo.logservice.Logger;
import com.misazo.logservice.interfaces.ILogger;
import com.misazo.ridefare.R;
import com.misazo.ridefare.application.DataManager;
import com.misazo.ridefare.application.FareApplication;
import com.misazo.ridefare.application.PreferencesManager;
import com.misazo.ridefare.customViews.AlertDialogNoNetworkActivity;
import com.misazo.ridefare.entities.FareAddress;
import com.misazo.ridefare.entities.Token;
import com.misazo.ridefare.entities.TripDetailsResponse;
import com.misazo.ridefare.errorHandling.errors.ErrorLog;
import com.misazo.ridefare.fragment.YouHaveArrivedDialogFragment;
import com.misazo.ridefare.gcm.PushManager;
import com.misazo.ridefare.service.ApiManager;
import com.misazo.ridefare.service.ApiRequest;
import com.misazo.ridefare.utils.NetworkUtility;
import com.misazo.ridefare.web.FarePassengerAPI;
import com.twitter.sdk.android.core.TwitterAuthToken;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class SplashActivity extends FragmentActivity {
    public static final String TAG = SplashActivity.class.getSimpleName();

    /**
     * These fields are filled by the component call in onCreate, so nothing may read them before
     * that line.
     */
    @Inject
    PreferencesManager mPrefsManager;
    @Inject
    ApiManager<FarePassengerAPI> mApiManager;
    @Inject
    PushManager mPushManager;
    @Inject
    DataManager mDataManager;

    private final int SPLASHTIME = 1500;
    /**
     * Engagement-notification extras from the launch intent, forwarded unchanged to MainActivity
     * by goToMainActivity. The field stays null when the launch intent lacks them.
     */
    private Bundle mEngagementNotificationBundle;

    @Override
    @SuppressWarnings("deprecation")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        iLogger.debug("arch: " + System.getProperty("os.arch"));

        // This must run before onStart, because the Branch callback and the login methods read the
        // injected managers.
        FareApplication.getInstance().getApplicationComponent().inject(this);

        Intent intent = getIntent();
        if (intent != null) {
            mEngagementNotificationBundle = intent.getBundleExtra("ENGAGEMENT_NOTIFICATION_BUNDLE");
            iLogger.debug("engagementBundle null? " + (mEngagementNotificationBundle == null));
        }

        // On every launch, sets the "active" flag in each of the three dialog preference files to
        // false. commit() writes synchronously.
        SharedPreferences sp = getSharedPreferences("NO_GPS_DIALOG", MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putBoolean("active", false);
        ed.commit();

        sp = getSharedPreferences("NO_NETWORK_DIALOG", MODE_PRIVATE);
        ed = sp.edit();
        ed.putBoolean("active", false);
        ed.commit();

        sp = getSharedPreferences("CANCELED_TRIP_DIALOG", MODE_PRIVATE);
        ed = sp.edit();
        ed.putBoolean("active", false);
        ed.commit();
    }

    /**
     * The field is declared below onCreate but is set with the other field initializers before
     * onCreate runs, so the debug calls in onCreate see a live logger.
     */
    private ILogger iLogger = new Logger(SplashActivity.class);

    @Override
    public void onStart() {
        super.onStart();

        //Branch
        Branch branch = Branch.getInstance();
        // The callback runs on every start, with or without a Branch error, and it is the only
        // place that continues the login flow. The intent data passed below is whatever
        // onNewIntent last stored.
        branch.initSession(new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                if (error == null) {

                    // optString's empty default stands for an absent key. A missing fareid, promo
                    // or marketing code therefore leaves the previously stored value untouched.
                    String fareId = referringParams.optString("fareid", "");
                    if (!fareId.equals("")) {
                        mPrefsManager.setFareID(fareId);
                    }
                    String promoCode = referringParams.optString("promo_code", "");
                    if (!promoCode.equals("")) {
                        mPrefsManager.setDeepLinkPromoCode(promoCode);
                    }

                    String marketingCode = referringParams.optString("marketing_code", "");
                    if (!marketingCode.equals("")) {
                        mPrefsManager.setDeepLinkMarketingCode(marketingCode);
                    }

                    //Branch Deep link to set destination
                    String destinationLatitude = referringParams.optString("destination_latitude", "");
                    String destinationLongitude = referringParams.optString("destination_longitude", "");

                    // A destination needs both coordinates. If either is missing, the stored
                    // deep-link destination is cleared, unlike the codes above. parseDouble throws
                    // NumberFormatException on a non-numeric value.
                    if (!destinationLatitude.equals("") && !destinationLongitude.equals("")) {
                        String name = referringParams.optString("destination_name", "");
                        Double locLatitude = Double.parseDouble(destinationLatitude);
                        Double locLongitude = Double.parseDouble(destinationLongitude);

                        FareAddress fareAddress = new FareAddress();
                        fareAddress.setAddress(name);
                        fareAddress.setLatitude(locLatitude);
                        fareAddress.setLongitude(locLongitude);

                        mPrefsManager.setDeepLinkDestination(fareAddress);
                    } else {
                        mPrefsManager.clearDeepLinkDestination();
                    }

                } else {
                    Log.i(TAG, error.getMessage());
                }

                // When offline, isConnected finishes this activity and opens the no-network
                // screen, so login only starts with a connection.
                if (isConnected()) {
                    initLoginInfo();
                }

            }
        }, this.getIntent().getData(), this);

    }

    @Override
    public void onNewIntent(Intent intent) {
        // Replacing the stored intent lets the next onStart pass the new deep-link data to Branch
        // instead of the original launch data.
        this.setIntent(intent);
    }

    /**
     * Restores the saved API token into DataService and the ApiManager, then picks a path. An
     * existing Digits session goes straight to login. Otherwise, when online, Digits sign-in
     * starts and its success callback calls loginWithDigits. This method is also re-entered after
     * phone errors and after failed Digits logins.
     */
    private void initLoginInfo() {
        Token token = mPrefsManager.getToken();
        if (token != null) {
            com.misazo.dataservice.dataObjects.Token mToken = new com.misazo.dataservice.dataObjects.Token();
            mToken.setId(token.access_token);
            // expires_in is in seconds, and 1000L converts it to milliseconds in long arithmetic.
            // For example, 3600 gives now plus 3,600,000 ms.
            mToken.setExpiration(new Date(System.currentTimeMillis() + token.expires_in * 1000L));
            mToken.setType(token.token_type);
            DataService.getInstance().setToken(mToken);
            mApiManager.setTokenAuth(true, token.access_token);
        }

        final DigitsSession digitsSession = Digits.getActiveSession();

        if (digitsSession != null) {
            // login
            login();

        } else {

            if (isConnected()) {

                // authenticate with digits
                // Create a customizable authentication callback
                authCallback = new AuthCallback() {
                    @Override
                    public void success(DigitsSession session, String phoneNumber) {
                        loginWithDigits(session.getAuthToken());
                    }

                    @Override
                    public void failure(DigitsException error) {
                        Log.i(TAG, error.getMessage());
                    }
                };

                authenticateWithDigits(authCallback);
            }
        }
    }

    /**
     * Shows a rating dialog for the first trip and, after each feedback, recurses on the rest of
     * the list. For three trips it shows trips 0, 1 and 2 in turn, then goes to MainActivity once
     * the single-element list is rated. Callers pass only non-empty lists, since get(0) has no
     * guard.
     */
    private void showRatingScreen(final List<TripDetailsResponse> trips) {
        // Network callbacks may arrive after the activity is closing, when a fragment can no
        // longer be shown.
        if (isDestroyed() || isFinishing()) {
            return;
        }

        TripDetailsResponse tripInfo = trips.get(0);

        YouHaveArrivedDialogFragment fragment =
                YouHaveArrivedDialogFragment.newInstance(tripInfo,
                        new YouHaveArrivedDialogFragment.FeedbackListener() {
                            @Override

                            public void onFeedbackSubmitted() {
                                if (trips.size() <= 1) {
                                    goToMainActivity();
                                } else {
                                    showRatingScreen(trips.subList(1, trips.size()));
                                }
                            }
                        });
        if (fragment != null) {
            fragment.show(getSupportFragmentManager(), "YouHaveArrived");
        }
    }

    /**
     * Starts MainActivity with the engagement bundle. The clear-task flags drop this splash from
     * the back stack, and finish ends it.
     */
    private void goToMainActivity() {
        // Start the next activity
        Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class)
                .putExtra("ENGAGEMENT_NOTIFICATION_BUNDLE",
                        mEngagementNotificationBundle).setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK
                );
        SplashActivity.this.startActivity(mainIntent);
        SplashActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        SplashActivity.this.finish();
    }

    private AuthCallback authCallback;

    /**
     * Exchanges a Digits auth token for an API token through DataManager, then checks for unrated
     * trips. On failure, the server's error body picks the next screen or dialog.
     */
    private void loginWithDigits(TwitterAuthToken authToken) {


        mDataManager.loginWithDigits(authToken, new retrofit.Callback<Token>() {
            @Override
            public void success(Token response, Response response2) {
                // A null or empty trip list goes straight to MainActivity; otherwise each unrated
                // trip is rated first. A failed trip request is logged and still proceeds to
                // MainActivity.
                mDataManager.getUnratedTrips(mDataManager.prepareRequest(
                        new ApiRequest<List<TripDetailsResponse>>() {
                            @Override
                            public void onPrepare() {
                                //TODO: Implement when spinner required
                            }

                            @Override
                            public void onSuccess(List<TripDetailsResponse> response,
                                                  Response response2) {
                                if (response == null || response.isEmpty()) {
                                    goToMainActivity();
                                } else {
                                    showRatingScreen(response);
                                }
                            }

                            @Override
                            public void onFailure(RetrofitError error) {
                                iLogger.error(error.getMessage(), error);
                                goToMainActivity();
                            }
                        }));
            }

            @Override
            public void failure(RetrofitError error) {
                try {
                    // Reads the raw response body as a LoginError. A missing response, or a body
                    // of another type, throws and falls into the catch below.
                    LoginError loginError = LoginError.getLoginError(new String(((TypedByteArray)error.getResponse().getBody()).getBytes()));
                    switch (loginError.getError()) {
                        case "InvalidPhoneNumber":
                            displayInvalidPhone(loginError);
                            break;
                        // Both codes send the user to registration in a fresh task.
                        case "username":
                        case "FareUserNotFound":

                            Intent intent = new Intent(SplashActivity.this,
                                    RegisterActivity.class);

                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                            SplashActivity.this.startActivity(intent);
                            SplashActivity.this.finish();

                            break;
                        // Same as above, but the create_account extra is set to true for
                        // RegisterActivity.
                        case "not_registered_for_app":
                            Intent iCreateAccount = new Intent(SplashActivity.this, RegisterActivity.class);
                            iCreateAccount.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            iCreateAccount.putExtra("create_account", true);
                            startActivity(iCreateAccount);
                            finish();
                            break;
                        case "EmailInUse":
                            displayInvalidEmail();
                            break;
                        default:
                            // Any other code is shown through the shared error handler.
                            ErrorLog.getError(error).handleDisplayingError(getSupportFragmentManager());
                    }
                } catch (Exception e) {
                    Log.i(TAG, "failure: " + e.getMessage());

                    if (isConnected()) {
                        // reset session
                        Digits.clearActiveSession();

                        // re-authenticate with digits
                        initLoginInfo();
                    }
                }
            }
        });


    }

    /**
     * Used when a Digits session already exists. It fetches unrated trips directly, relying on the
     * token restored in initLoginInfo.
     */
    private void login() {
        mDataManager.getUnratedTrips(mDataManager.prepareRequest(
                new ApiRequest<List<TripDetailsResponse>>() {
                    @Override
                    public void onPrepare() {
                        //TODO: Implement when spinner required
                    }

                    @Override
                    public void onSuccess(List<TripDetailsResponse> response,
                                          Response response2) {
                        if (response == null || response.isEmpty()) {
                            goToMainActivity();
                        } else {
                            showRatingScreen(response);
                        }
                    }

                    @Override
                    public void onFailure(RetrofitError error) {
                        iLogger.error(error.getMessage(), error);
                        // Both branches end in MainActivity. An Unauthorized message also clears
                        // the Digits session, so a later initLoginInfo starts authentication
                        // instead of reusing it.
                        boolean hasAuthError = error.getMessage().contains("Unauthorized");
                        if (!hasAuthError) {
                            goToMainActivity();
                        } else {
                            Digits.clearActiveSession();
                            goToMainActivity();
                        }
                    }
                }));
    }


    /**
     * Clears any current session, then starts Digits sign-in with email collection. The callback's
     * success leads to loginWithDigits.
     */
    private void authenticateWithDigits(AuthCallback authCallback) {


        // reset session
        Digits.clearActiveSession();


        AuthConfig.Builder authConfigBuilder = new AuthConfig.Builder()
                .withAuthCallBack(authCallback)
                .withEmailCollection();

        // Digits authentication
        Digits.authenticate(authConfigBuilder.build());
    }

    /**
     * Shown for EmailInUse. The session is cleared; OK opens the digits_url page and restarts
     * sign-in, while Cancel only restarts sign-in. Both reuse the authCallback field.
     */
    private void displayInvalidEmail() {
        // Reset Session
        Digits.clearActiveSession();

        // Display Alert Dialog
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.email_in_use_error)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        String url = getString(R.string.digits_url);
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                        authenticateWithDigits(authCallback);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        authenticateWithDigits(authCallback);
                    }
                })
                .create();
        alertDialog.show();
    }

    /**
     * Shown for InvalidPhoneNumber with the server's message. OK re-runs initLoginInfo, which,
     * with the session now cleared, starts Digits sign-in again when online.
     */
    private void displayInvalidPhone(LoginError error) {
        // Reset Session
        Digits.clearActiveSession();

        // Display Alert Dialog
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage(error.getMessage())
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // re-authenticate with digits
                        initLoginInfo();
                    }
                })
                .create();
        alertDialog.show();
    }

    /**
     * Checks connectivity. When offline, it launches the no-network dialog activity from the
     * LogService context and finishes this activity. Callers must stop on false, because the
     * activity is already finishing.
     */
    private boolean isConnected() {
        NetworkUtility networkUtility = new NetworkUtility();
        boolean isConnected = networkUtility.isConnected();
        if (!isConnected) {
            Intent i = new Intent(LogService.context, AlertDialogNoNetworkActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            LogService.context.startActivity(i);

            this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            this.finish();
        }
        return isConnected;
    }

}
