/*
 * Registers a user through an active Digits session. onCreate shows the account form. When the
 * activity is launched with create_account set, it builds the registration from the session's
 * OAuth echo headers and sends it at once; otherwise the form's onComplete does the same. A
 * successful create is followed by a login with the session token. Then the photo, invite code and
 * stored deep-link codes are sent and the card form is shown. GPS runs from onResume to onPause to
 * keep the last fix, which is attached to the registration when present.
 */
package com.misazo.ridefare.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.digits.sdk.android.Digits;
import com.digits.sdk.android.DigitsOAuthSigning;
import com.digits.sdk.android.DigitsSession;
import com.misazo.gpsservice.GPSManager;
import com.misazo.gpsservice.interfaces.AbsLocationListener;
import com.misazo.logservice.LogService;
import com.misazo.ridefare.R;
import com.misazo.ridefare.application.PreferencesManager;
import com.misazo.ridefare.controls.ConfirmationDialogFragment;
import com.misazo.ridefare.controls.ConfirmationListener;
import com.misazo.ridefare.dagger.DaggerRegisterActivityComponent;
import com.misazo.ridefare.dagger.HasComponent;
import com.misazo.ridefare.dagger.PassengerActivityModule;
import com.misazo.ridefare.dagger.PassengerApplicationComponent;
import com.misazo.ridefare.dagger.RegisterActivityComponent;
import com.misazo.ridefare.dagger.RegisterActivityModule;
import com.misazo.ridefare.entities.DigitsRegistration;
import com.misazo.ridefare.entities.DigitsRegistrationWithLocation;
import com.misazo.ridefare.entities.Token;
import com.misazo.ridefare.errorHandling.errors.ErrorLog;
import com.misazo.ridefare.fragment.BaseFragment;
import com.misazo.ridefare.fragment.CreateAccountFragment;
import com.misazo.ridefare.fragment.CreditCardFragment;
import com.misazo.ridefare.service.ApiRequest;
import com.twitter.sdk.android.core.TwitterCore;

import java.util.Map;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Hosts the account creation form and, once the account is created and the user is logged in,
 * the payment info form.
 */
public class RegisterActivity extends BaseActivity implements HasComponent<RegisterActivityComponent>, CreateAccountFragment.CreateUserListener, CreditCardFragment.CreditCardListener {

    private RegisterActivityComponent mRegisterActivityComponent;
    /**
     * The registration being built. It stays null unless create_account is set or onComplete
     * supplies it, and getUserInfo hands it to the account form.
     */
    private DigitsRegistration userInfo;
    public static final String TAG = RegisterActivity.class.getSimpleName();

    @Inject

    PreferencesManager mPrefsManager;
    public static final String USER_INFO = "user_info";
    private static final String AUTH_KEY = "auth_key";
    /**
     * Copied from the launching intent's create_account extra. It picks the automatic create path
     * in onCreate and the destination screen in onCardCreated.
     */
    boolean create_account = false;
    //a member to save location, if we got one.
    private Location currentLocation;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        // The account form is shown first on both paths; on the automatic path it stays until a
        // successful login swaps in the card form.
        displayFragment("CreateAccountFragment", true);

        create_account = getIntent().getBooleanExtra("create_account", false);
        if (create_account) {
            userInfo = new DigitsRegistration();
            // Without an active session, nothing is sent and the form simply remains.
            DigitsSession digitsSession = Digits.getActiveSession();
            if (digitsSession != null) {

                // The OAuth echo headers let the server verify the Digits session; only two of
                // them are copied into the registration.
                DigitsOAuthSigning oAuth = new DigitsOAuthSigning(TwitterCore.getInstance().getAuthConfig(), digitsSession.getAuthToken());
                Map<String, String> oAuthMap = oAuth.getOAuthEchoHeadersForVerifyCredentials();
                userInfo.setVerifyCredentialsAuthorization(oAuthMap.get("X-Verify-Credentials-Authorization"));
                userInfo.setAuthServiceProvider(oAuthMap.get("X-Auth-Service-Provider"));
                // When a location is known, the registration is wrapped with it. Java picks the
                // createAccount overload from the static type, so the wrapped object goes to the
                // DigitsRegistrationWithLocation version.
                if (currentLocation==null){
                    createAccount(userInfo);
                }else{
                    createAccount(new DigitsRegistrationWithLocation(userInfo,currentLocation));
                }

            }
        }
    }

    /**
     * Keeps only the latest fix; readers see null until the first one arrives.
     */
    private AbsLocationListener absLocationListener = new AbsLocationListener() {
        @Override
        public void onLocationReceived(Location location) {
            currentLocation = location;
        }
    };

    @Override
    protected void onPause() {
        // Listener removal and stopGPS mirror onResume, so location updates run only while this
        // screen is in the foreground.
        GPSManager.getIGPS().removeGPSListener(this, absLocationListener);
        GPSManager.getIGPS().stopGPS(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GPSManager.getIGPS().addGPSListener(this, absLocationListener);
        GPSManager.getIGPS().startGPS(this);
    }

    @Override
    protected void setupComponent(PassengerApplicationComponent passengerApplicationComponent) {
        // Builds the activity component from the application component and the modules, then
        // injects this activity, which fills mPrefsManager.
        mRegisterActivityComponent = DaggerRegisterActivityComponent.builder()
                .passengerApplicationComponent(passengerApplicationComponent)
                .registerActivityModule(new RegisterActivityModule(this))
                .activityModule(getActivityModule())
                .passengerActivityModule(new PassengerActivityModule(this))
                .build();
        mRegisterActivityComponent.inject(this);
    }

    @Override
    public RegisterActivityComponent getComponent() {
        return mRegisterActivityComponent;
    }

    @Override
    protected Fragment getHostedFragment(String tag) {

        // A tag that matches neither case falls through the switch and returns null.
        BaseFragment fragment = null;

        switch (tag) {
            case "CreateAccountFragment":
                fragment = CreateAccountFragment.newInstance();
                break;
            case "CreditCardFragment":
                fragment = CreditCardFragment.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retval;
        switch (item.getItemId()) {
            // The toolbar home button goes through onBackPressed, so it asks for the same
            // confirmation.
            case android.R.id.home:
                onBackPressed();
                retval = true;
                break;
            default:
                retval = super.onOptionsItemSelected(item);
        }
        return retval;
    }

    @Override
    public void onBackPressed() {
        // Back shows a confirmation dialog instead of leaving; pressing No just dismisses it and
        // keeps the registration state.
        ConfirmationDialogFragment.newInstance(getString(R.string.sureYouWantToCancelRegistration), getString(R.string.yesCaps), getString(R.string.noCaps), getString(R.string.yourAccountHasNotBeenCreated), new ConfirmationListener() {
            @Override
            public void onYesPressed() {

                // Yes ends the Digits session and starts SplashActivity in a new, cleared task,
                // which removes this screen.
                Digits.clearActiveSession();

                Intent intent = new Intent(RegisterActivity.this, SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }

            @Override
            public void onNoPressed() {
            }
        }).show(getSupportFragmentManager(), "ConfirmationDialogFragment");
    }

    @Override
    public DigitsRegistration getUserInfo() {
        return userInfo;
    }

    @Override
    public void onComplete(DigitsRegistration userInfo) {
        // The form's result replaces any earlier userInfo before the session headers are added to
        // it.
        this.userInfo = userInfo;

        DigitsSession digitsSession = Digits.getActiveSession();
        if (digitsSession != null) {

            DigitsOAuthSigning oAuth = new DigitsOAuthSigning(TwitterCore.getInstance().getAuthConfig(), digitsSession.getAuthToken());
            Map<String, String> oAuthMap = oAuth.getOAuthEchoHeadersForVerifyCredentials();
            this.userInfo.setVerifyCredentialsAuthorization(oAuthMap.get("X-Verify-Credentials-Authorization"));
            this.userInfo.setAuthServiceProvider(oAuthMap.get("X-Auth-Service-Provider"));
            if (currentLocation==null){
                createAccount(this.userInfo);
            }else{
                createAccount(new DigitsRegistrationWithLocation(this.userInfo,currentLocation));
            }

        }

    }

    /**
     * Both overloads post the registration and, on success, log in with it. A failure is shown
     * through ErrorLog's display and ends the chain there.
     */
    private void createAccount(final DigitsRegistration registration) {

        mDataManager.createDigitsAccount(registration, new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                login(registration);
            }

            @Override
            public void failure(RetrofitError error) {
                ErrorLog errorLog = ErrorLog.getError(error);
                errorLog.handleDisplayingError(getSupportFragmentManager());
            }
        });
    }

    private void createAccount(final DigitsRegistrationWithLocation registration) {

        mDataManager.createDigitsAccount(registration, new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                login(registration);
            }

            @Override
            public void failure(RetrofitError error) {
                ErrorLog errorLog = ErrorLog.getError(error);
                errorLog.handleDisplayingError(getSupportFragmentManager());
            }
        });
    }

    private void login(final DigitsRegistration digitsRegistration) {
        // Logs in with the active session's token; this runs only after the account was created.
        mDataManager.loginWithDigits(Digits.getActiveSession().getAuthToken(), new Callback<Token>() {

            @Override
            public void success(Token token, Response response) {
                // The three follow-up requests are sent without waiting on each other, and the
                // card form appears at once. Their failures are only logged or toasted, so they
                // never block the flow.
                uploadImage(digitsRegistration);
                setInviteCode(digitsRegistration);
                setDeepLinks();
                displayFragment("CreditCardFragment", true);
            }

            @Override
            public void failure(RetrofitError error) {
                ErrorLog errorLog = ErrorLog.getError(error);
                errorLog.handleDisplayingError(getSupportFragmentManager());
            }
        });
    }

    private void setInviteCode(DigitsRegistration digitsRegistration) {
        // Skipped when the form gave no invite code; a failed request is only logged.
        if (digitsRegistration.getInviteCode() != null) {
            mDataManager.setInviteCode(digitsRegistration.getInviteCode(), new Callback<Response>() {
                @Override
                public void success(Response response, Response response2) {

                }

                @Override
                public void failure(RetrofitError error) {
                    Log.i(TAG, "onFailure: " + error.getMessage());
                }
            });
        }
    }

    private void uploadImage(DigitsRegistration digitsRegistration) {

        // Skipped when no photo was chosen; the upload's outcome only reaches the log on failure.
        if (digitsRegistration.getPhotoUri() != null) {
            mDataManager.uploadImage(digitsRegistration.getPhotoUri(), mDataManager.prepareRequest(new ApiRequest<Response>() {
                @Override
                public void onPrepare() {

                }

                @Override
                public void onSuccess(Response response, Response response2) {

                }

                @Override
                public void onFailure(RetrofitError error) {
                    Log.i(TAG, "onFailure: " + error.getMessage());
                }
            }));
        }
    }

    @Override
    public void onCardCreated() {
        // The account-creation path returns to SplashActivity; otherwise the user goes to
        // MainActivity, which welcomes the new passenger with the overview. CLEAR_TASK removes
        // this screen from the back stack in both cases.
        if (create_account) {
            // Only the intent differs between the two branches; finish below runs in both cases.
            startActivity(new Intent(this, SplashActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        } else {
            startActivity(new Intent(RegisterActivity.this, MainActivity.class).putExtra(MainActivity.SHOW_OVERVIEW, true).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }

        finish();
    }
    /**
     * Exposes the last GPS fix; it is null until the first one arrives.
     */
    public Location getCurrentLocation(){
        return currentLocation;
    }

    private void setDeepLinks() {
        // A consumed code is stored as an empty string. A non-empty code is sent and then reset to
        // empty on both success and failure, so each one is tried only once.
        String promoCode = mPrefsManager.getDeepLinkPromoCode();
        if (!promoCode.equals("")) {
            mDataManager.redeemPromotionCode(promoCode, new Callback<Response>() {
                @Override
                public void success(Response response, Response response2) {
                    mPrefsManager.setDeepLinkPromoCode("");
                    // The toast uses LogService.context rather than this activity, since it may
                    // show after this screen has moved on.
                    Toast.makeText(LogService.context, "Promo code entry successful",Toast.LENGTH_LONG).show();
                }

                @Override
                public void failure(RetrofitError error) {
                    mPrefsManager.setDeepLinkPromoCode("");
                    ErrorLog errorLog = ErrorLog.getError(error);
                    Toast.makeText(LogService.context, errorLog.getMessageToDisplay(),Toast.LENGTH_LONG).show();
                }
            });
        }
        // The stored marketing code is sent through setInviteCode, separately from any invite code
        // typed on the form.
        String inviteCode = mPrefsManager.getDeepLinkMarketingCode();
        if (!inviteCode.equals("")) {
            mDataManager.setInviteCode(inviteCode, new Callback<Response>() {
                @Override
                public void success(Response response, Response response2) {
                    mPrefsManager.setDeepLinkMarketingCode("");
                }
                @Override
                public void failure(RetrofitError error) {
                    mPrefsManager.setDeepLinkMarketingCode("");
                    Log.i(TAG, "onFailure: " + error.getMessage());
                }
            });
        }
    }
}
