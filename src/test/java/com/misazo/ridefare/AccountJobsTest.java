/*
 * Runs the rider app's account flows end to end under Robolectric against a test server started
 * once per class. The flows are phone sign-in from splash, registration with photo and invite
 * code, the first card, link parameters, log out, and the profile and drawer. Each test builds the
 * splash activity, waits for the activity it starts, and builds that next activity with
 * RideFareApp.follow. Every controller is kept in started so the @After step can pause, stop and
 * destroy those still alive. Steps type into views, click and idle the main looper. They then wait
 * on fragments found by tag or on server answers fetched through the DataManager.
 */
package com.misazo.ridefare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.ArrayAdapter;
import android.view.View;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.digits.sdk.android.Digits;
import com.google.android.gms.location.places.internal.PlaceEntity;
import com.google.android.gms.maps.model.LatLng;
import com.misazo.ridefare.activity.MainActivity;
import com.misazo.ridefare.activity.RegisterActivity;
import com.misazo.ridefare.activity.SlideShowActivity;
import com.misazo.ridefare.activity.SplashActivity;
import com.misazo.ridefare.application.DataManager;
import com.misazo.dataservice.DataService;
import com.misazo.dataservice.database.tables.GcmTable;
import com.misazo.ridefare.application.FareApplication;
import com.misazo.ridefare.application.PreferencesManager;
import com.misazo.ridefare.entities.ApplyCreditResponse;
import com.misazo.ridefare.entities.Passenger;
import com.misazo.ridefare.fragment.ProfileFragment;
import com.misazo.ridefare.gcm.RegistrationIntentService;
import com.misazo.testsupport.MainLooper;
import com.misazo.testsupport.PassengerSide;
import com.misazo.testsupport.RideFareApp;
import com.misazo.testsupport.SignedInMain;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import retrofit.Callback;

/** The account jobs: sign in, register, first card, deep link, log out, profile and drawer. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Every controller a test builds through keep, in build order.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        // Runs once before any test; the same call later gives the server's URL.
        RideFareApp.server();
    }

    @After
    public void closeActivities() {
        for (ActivityController<?> controller : started) {
            // Activities their own flow already destroyed are skipped.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    /**
     * Records the controller for teardown and returns its activity.
     */
    private <T extends Activity> T keep(ActivityController<T> controller) {
        started.add(controller);
        return controller.get();
    }

    private SplashActivity splash() {
        return keep(Robolectric.buildActivity(SplashActivity.class).setup());
    }

    private static Intent awaitStart(Activity from) {
        // Waits up to 20 s. The peek leaves the intent in place, so follow and later assertions
        // can still read it.
        MainLooper.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 20000);
        return shadowOf(from).peekNextStartedActivity();
    }

    private <T extends Activity> T follow(Activity from, Class<T> cls) {
        awaitStart(from);
        return keep(RideFareApp.follow(from, cls));
    }

    private static Object fragment(FragmentActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static DataManager dataManager() {
        return FareApplication.getInstance().getApplicationComponent().provideDataManager();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        // The 100 ms idle lets work posted by the click run before the next step.
        activity.findViewById(id).performClick();
        MainLooper.idleFor(100);
    }

    /**
     * The tagged fragment must already be added and have its view.
     */
    private static void clickIn(FragmentActivity activity, String dialogTag, int id) {
        ((android.support.v4.app.Fragment) fragment(activity, dialogTag)).getView().findViewById(id).performClick();
        MainLooper.idleFor(100);
    }

    /** An account the server knows only as a driver's. */
    private static String driverPhone() {
        String phone = RideFareApp.unknownPhone();
        // Registers the number through the driver endpoint only. The email is built from the phone
        // without its first character, so each number gets its own address.
        PassengerSide.call("POST", "/api/v1/DriverRegistration/Create", null, "application/json", "{\"Email\":\"d" + phone.substring(1) + "@example.com\",\"Password\":\"drive123\","
                + "\"FirstName\":\"Dana\",\"LastName\":\"Cruz\",\"Phone\":\"" + phone + "\"}");
        return phone;
    }

    /** An unknown phone signs in and registers without an invite code; returns the activity once the card form shows. */
    private RegisterActivity registerUpToTheCard() {
        // A new number with no account reaches the registration form.
        RideFareApp.signInAs(RideFareApp.unknownPhone());
        RegisterActivity register = follow(splash(), RegisterActivity.class);
        type(register, R.id.firstNameET, "Ada");
        type(register, R.id.lastNameET, "Lovelace");
        click(register, R.id.nextButton);
        // Continuing from the invite step without typing a code.
        clickIn(register, "FareIDFragment", R.id.continueButton);
        MainLooper.idleUntil(() -> fragment(register, "CreditCardFragment") != null, 10000);
        // The extra 300 ms lets the card form settle before fields are filled.
        MainLooper.idleFor(300);
        return register;
    }

    private static void select(Activity activity, int id, String item) {
        Spinner spinner = (Spinner) activity.findViewById(id);
        // Picks the item by its text through the adapter's position, so the text must be one of
        // the spinner's items.
        spinner.setSelection(((ArrayAdapter<String>) spinner.getAdapter()).getPosition(item));
    }

    // ----- sign in with a phone number -----

    @Test
    public void aKnownPhoneSignsInAndOpensTheRequestScreen() {
        RideFareApp.newPassenger(false);
        MainActivity main = follow(splash(), MainActivity.class);
        MainLooper.idleUntil(() -> fragment(main, "RequestFareFragment") != null, 10000);
        // Both the stored token and the API client's auth are set after sign-in.
        assertNotNull(FareApplication.getInstance().getApplicationComponent().providePreferencesManager().getToken());
        assertTrue(FareApplication.getInstance().getApiManager().hasAuth());
    }

    @Test
    public void anUnknownPhoneOpensTheRegistrationForm() {
        RideFareApp.signInAs(RideFareApp.unknownPhone());
        RegisterActivity register = follow(splash(), RegisterActivity.class);
        // false for a number with no account at all; the driver-only number below gets true.
        assertFalse(register.getIntent().getBooleanExtra("create_account", false));
        assertNotNull(fragment(register, "CreateAccountFragment"));
    }

    @Test
    public void anInvalidPhoneIsShownAndSignInStartsOverWithTheNextNumber() {
        // A number too short to be valid.
        RideFareApp.signInAs("+1512555");
        SplashActivity splash = splash();
        MainLooper.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 10000);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) alert.findViewById(android.R.id.message)).getText().toString().contains("+1512555 is not valid"));
        // The failed sign-in leaves no active phone session.
        assertNull(Digits.getActiveSession());

        // The next sign-in gives a fresh passenger. Pressing the dialog's button restarts sign-in,
        // which must now reach the main screen.
        RideFareApp.newPassenger(false);
        ((AlertDialog) alert).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        follow(splash, MainActivity.class);
    }

    @Test
    public void aPhoneKnownOnlyAsADriversCreatesThePassengerAccountAtOnce() {
        RideFareApp.signInAs(driverPhone());
        RegisterActivity register = follow(splash(), RegisterActivity.class);
        assertTrue(register.getIntent().getBooleanExtra("create_account", false));
        // The account is made and signed in without the form: the card step follows.
        MainLooper.idleUntil(() -> fragment(register, "CreditCardFragment") != null, 10000);
        // Fetched fresh: the first name registered with the driver account carries over to the
        // passenger.
        assertEquals("Dana", RideFareApp.<Passenger>answer(cb -> dataManager().getPassengerProfile(true, cb)).getFirstName());
    }

    // ----- create a passenger account -----

    @Test
    public void registrationSendsNamePhotoAndInviteCodeThenAsksForACard() throws IOException {
        RideFareApp.signInAs(RideFareApp.unknownPhone());
        RegisterActivity register = follow(splash(), RegisterActivity.class);
        File photo = File.createTempFile("photo", ".png");
        // A blank 64 × 64 PNG in a temp file stands for the chosen photo.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", photo);
        click(register, R.id.imageView);
        // Tapping the photo starts a picker for result. Its answer is delivered with the file's
        // URI, as a picker would.
        Intent chooser = shadowOf(register).peekNextStartedActivityForResult().intent;
        shadowOf(register).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        type(register, R.id.firstNameET, "Ada");
        type(register, R.id.lastNameET, "Lovelace");
        type(register, R.id.fareIdTv, "310041");
        click(register, R.id.nextButton);
        MainLooper.idleUntil(() -> fragment(register, "CreditCardFragment") != null, 10000);

        // The photo uploads and Sam's invite code pays the new passenger $5 at once.
        MainLooper.idleUntil(() -> RideFareApp.<Passenger>answer(cb -> dataManager().getPassengerProfile(true, cb)).getImagePath() != null, 10000);
        Passenger passenger = dataManager().getCurrentUser();
        assertEquals("Ada Lovelace", passenger.getFirstName() + " " + passenger.getLastName());
        // Compared with a tolerance of 0.001 because credit is a double.
        assertEquals(5.0, RideFareApp.<ApplyCreditResponse>answer(cb -> dataManager().getAutoApplyCredits(cb)).getAvailableCredits(), 0.001);
    }

    @Test
    public void theFormAsksForBothNamesAndAValidInviteCode() {
        RideFareApp.signInAs(RideFareApp.unknownPhone());
        RegisterActivity register = follow(splash(), RegisterActivity.class);
        // Blank spaces count as no first name.
        type(register, R.id.firstNameET, "  ");
        click(register, R.id.nextButton);
        assertEquals(register.getString(R.string.first_name_error), ShadowToast.getTextOfLatestToast());

        type(register, R.id.firstNameET, "Ada");
        click(register, R.id.nextButton);
        assertEquals(register.getString(R.string.last_name_error), ShadowToast.getTextOfLatestToast());

        type(register, R.id.lastNameET, "Lovelace");
        click(register, R.id.nextButton);
        // This button opens the invite code field that the next lines fill.
        clickIn(register, "FareIDFragment", R.id.alreadyHaveCodeButton);

        // A code the server rejects: an alert with invalidFareId appears and the card step never
        // opens.
        type(register, R.id.fareIdTv, "999999");
        click(register, R.id.nextButton);
        MainLooper.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
        assertEquals(register.getString(R.string.invalidFareId), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertNull(fragment(register, "CreditCardFragment"));
    }

    // ----- the first card, then the welcome overlay -----

    @Test
    public void theFirstCardOpensTheMainScreenWithTheWelcomeOverlay() {
        RegisterActivity register = registerUpToTheCard();
        type(register, R.id.cardNumberET, "4242 4242 4242 4242");
        // Month, year and state are chosen by the spinners' item text.
        select(register, R.id.cardMonthSpinner, "12");
        select(register, R.id.cardYearSpinner, "2030");
        type(register, R.id.cardHolderNameET, "Ada Lovelace");
        type(register, R.id.securityCodeET, "123");
        type(register, R.id.billingAddress1ET, "1100 Congress Ave");
        type(register, R.id.cityET, "Austin");
        select(register, R.id.stateSpinner, "TX");
        type(register, R.id.postalCodeET, "78701");
        click(register, R.id.continueButton);

        MainActivity main = follow(register, MainActivity.class);
        // The raw Callback cast fits the lambda to getCreditCards; the server must hold exactly
        // one card.
        assertEquals(1, RideFareApp.<List<?>>answer(cb -> dataManager().getCreditCards((Callback) cb)).size());
        clickIn(main, "WelcomeOverlay", R.id.seeOverviewButton);
        // getNextStartedActivity consumes the intent, unlike the peeks used elsewhere.
        assertEquals(SlideShowActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancellingTheCardStepAsksAndReturnsToSplash() {
        RegisterActivity register = registerUpToTheCard();
        click(register, R.id.cancelButton);
        // Cancelling asks first; only the yes button sends the flow back to splash.
        clickIn(register, "ConfirmationDialogFragment", R.id.yesButton);
        follow(register, SplashActivity.class);
    }

    // ----- arrive through a Branch link -----

    @Test
    public void aLinksInviteIdPrefillsTheFormAndItsPromoAndMarketingCodesApplyAfterSignUp() {
        RideFareApp.signInAs(RideFareApp.unknownPhone());
        // The link's fareid must reach the invite field of the form.
        Uri link = Uri.parse("https://ridefare.app.link/go?fareid=310041&promo_code=ATX5&marketing_code=310041");
        SplashActivity splash = keep(Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup());
        RegisterActivity register = follow(splash, RegisterActivity.class);
        PreferencesManager prefs = FareApplication.getInstance().getApplicationComponent().providePreferencesManager();
        assertEquals("310041", ((TextView) register.findViewById(R.id.fareIdTv)).getText().toString());

        // Without the invite code, the link's marketing code is what pays the $5 referral credit.
        type(register, R.id.fareIdTv, "");
        type(register, R.id.firstNameET, "Ada");
        type(register, R.id.lastNameET, "Lovelace");
        click(register, R.id.nextButton);
        clickIn(register, "FareIDFragment", R.id.continueButton);
        // Both stored link codes are cleared once applied, so their emptiness marks the end of
        // redeeming.
        MainLooper.idleUntil(() -> prefs.getDeepLinkPromoCode().isEmpty() && prefs.getDeepLinkMarketingCode().isEmpty(), 10000);
        assertEquals("Promo code entry successful", ShadowToast.getTextOfLatestToast());
        // The credit expected after the promo and marketing codes both apply.
        assertEquals(10.0, RideFareApp.<ApplyCreditResponse>answer(cb -> dataManager().getAutoApplyCredits(cb)).getAvailableCredits(), 0.001);
    }

    /** A new passenger of the test's own, signed in on the main screen with the profile loaded. */
    private MainActivity signedIn() {
        // The next sign-in gives a new passenger; the profile is loaded before the screen is used.
        RideFareApp.newPassenger(false);
        MainActivity main = follow(splash(), MainActivity.class);
        MainLooper.idleUntil(() -> dataManager().getCurrentUser() != null, 10000);
        MainLooper.idleFor(200);
        return main;
    }

    private static String drawerName(MainActivity main) {
        return ((TextView) main.findViewById(R.id.usernameTV)).getText().toString();
    }

    @Test
    public void aSignedInLinksPromoIsRedeemedAndItsDestinationSetOnceThePickupIsKnown() {
        RideFareApp.newPassenger(false);
        Uri link = Uri.parse("https://ridefare.app.link/go?promo_code=WELCOME10"
                + "&destination_latitude=30.2669&destination_longitude=-97.7729&destination_name=Zilker%20Park");
        SplashActivity splash = keep(Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup());
        MainActivity main = follow(splash, MainActivity.class);
        // The link's promo is redeemed on reaching the main screen.
        MainLooper.idleUntil(() -> "Promo code entry successful".equals(ShadowToast.getTextOfLatestToast()), 10000);

        // Once the passenger picks the pickup, the link's destination follows it.
        main.findViewById(R.id.pickupSearchBar).performClick();
        // Tapping the pickup bar starts a search for result. Its answer carries the chosen place
        // under the place extra.
        Intent search = shadowOf(main).peekNextStartedActivityForResult().intent;
        PlaceEntity pickup = new PlaceEntity.zza().zza(new LatLng(30.2747, -97.7404)).zzld("1100 Congress Ave").zzbqx();
        shadowOf(main).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("place", pickup));
        TextView destination = (TextView) main.findViewById(R.id.destinationTV);
        MainLooper.idleUntil(() -> "Zilker Park".equals(destination.getText().toString()), 10000);
        // The stored destination is cleared once it has been placed in the destination field.
        assertNull(FareApplication.getInstance().getApplicationComponent().providePreferencesManager().getDeepLinkDestination());
    }

    // ----- log out -----

    @Test
    public void loggingOutForgetsTheSessionUnsubscribesPushesAndReturnsToSplash() throws IOException {
        MainActivity main = signedIn();
        FareApplication app = FareApplication.getInstance();
        PreferencesManager prefs = app.getApplicationComponent().providePreferencesManager();
        Intent service;
        // Drains the started services until the push registration intent, then runs it so a push
        // token is stored.
        do {
            service = shadowOf(app).getNextStartedService();
        } while (!RegistrationIntentService.class.getName().equals(service.getComponent().getClassName()));
        Robolectric.buildIntentService(RegistrationIntentService.class, service).create().handleIntent();
        MainLooper.idleUntil(() -> prefs.getGCMToken() != null, 10000);
        String pushToken = prefs.getGCMToken();
        String fareId = dataManager().getCurrentUser().getFareId();

        ListView drawer = (ListView) main.findViewById(R.id.listView);
        // The drawer's last item is taken as log out and clicked through its adapter view.
        drawer.getAdapter().getView(drawer.getAdapter().getCount() - 1, null, drawer).performClick();
        assertEquals(SplashActivity.class.getName(), awaitStart(main).getComponent().getClassName());
        // The stored token, push token, phone session and API auth are all cleared.
        assertNull(prefs.getToken());
        assertNull(prefs.getGCMToken());
        assertNull(Digits.getActiveSession());
        assertFalse(app.getApiManager().hasAuth());
        // The push token row in the data service's database is removed after the main checks, so
        // it is polled.
        MainLooper.idleUntil(() -> new GcmTable().getToken(DataService.getInstance().getSqLiteDatabase()) == null, 10000);

        // Someone joins with the passenger's invite code: no push is queued for the logged-out device.
        SignedInMain.newPassenger("Jo", fareId);
        // The server must have queued nothing for the old push token, so the pull returns an empty
        // JSON array.
        try (java.io.InputStream in = new URL(RideFareApp.server().url() + "/gcm/pull?token=" + pushToken).openStream()) {
            assertEquals("[]", new String(in.readAllBytes(), StandardCharsets.UTF_8).trim());
        }
    }

    // ----- the profile (its save and checks are ProfileFragmentTest's) -----

    @Test
    public void theDrawerShowsTheProfileLoadedAtStart() {
        MainActivity main = signedIn();
        // Name and rating come from the profile loaded by signedIn.
        assertEquals("PAT", drawerName(main));
        assertEquals("5.0", ((TextView) main.findViewById(R.id.userRatingTV)).getText().toString());
    }

    private ProfileFragment openProfile(MainActivity main) {
        // The drawer's profile area opens the profile fragment. The extra 200 ms lets its views
        // settle.
        main.findViewById(R.id.profileLayout).performClick();
        MainLooper.idleUntil(() -> fragment(main, "ProfileFragment") != null, 5000);
        MainLooper.idleFor(200);
        return (ProfileFragment) fragment(main, "ProfileFragment");
    }

    @Test
    public void aNewProfilePhotoIsConfirmedUploadedAndTheProfileReloaded() throws IOException {
        MainActivity main = signedIn();
        openProfile(main);
        File photo = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", photo);
        click(main, R.id.profileIV);
        // The photo view starts an ACTION_PICK for result, answered with the temp file's URI.
        Intent pick = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Picking a photo first asks for confirmation in its own fragment.
        MainLooper.idleUntil(() -> fragment(main, "ProfilePhotoConfirmation") != null, 5000);
        MainLooper.idleFor(200);

        click(main, R.id.okButton);
        // Waits up to 15 s for both the uploaded image path and the confirmation fragment going
        // away. The profile fragment must still be present.
        MainLooper.idleUntil(() -> dataManager().getCurrentUser().getImagePath() != null
                && fragment(main, "ProfilePhotoConfirmation") == null, 15000);
        assertNotNull(fragment(main, "ProfileFragment"));
    }
}
