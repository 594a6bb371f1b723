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
import android.widget.TextView;

import com.digits.sdk.android.Digits;
import com.misazo.ridefare.activity.MainActivity;
import com.misazo.ridefare.activity.RegisterActivity;
import com.misazo.ridefare.activity.SplashActivity;
import com.misazo.ridefare.application.DataManager;
import com.misazo.ridefare.application.FareApplication;
import com.misazo.ridefare.entities.ApplyCreditResponse;
import com.misazo.ridefare.entities.Passenger;
import com.misazo.testsupport.MainLooper;
import com.misazo.testsupport.RideFareApp;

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
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/** The account jobs J1..J8: sign in, register, first card, deep link, log out, profile and drawer. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private final List<ActivityController<?>> started = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        RideFareApp.server();
    }

    @After
    public void closeActivities() {
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    private <T extends Activity> T keep(ActivityController<T> controller) {
        started.add(controller);
        return controller.get();
    }

    private SplashActivity splash() {
        return keep(Robolectric.buildActivity(SplashActivity.class).setup());
    }

    private static Intent awaitStart(Activity from) {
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

    /** Makes one call through the app's own API and waits for its answer. */
    private static <T> T await(Consumer<Callback<T>> call) {
        final List<T> answer = new ArrayList<>();
        call.accept(new Callback<T>() {
            @Override
            public void success(T result, Response response) {
                answer.add(result);
            }

            @Override
            public void failure(RetrofitError error) {
                throw new AssertionError(error);
            }
        });
        MainLooper.idleUntil(() -> !answer.isEmpty(), 10000);
        return answer.get(0);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        MainLooper.idleFor(100);
    }

    private static void clickIn(FragmentActivity activity, String dialogTag, int id) {
        ((android.support.v4.app.Fragment) fragment(activity, dialogTag)).getView().findViewById(id).performClick();
        MainLooper.idleFor(100);
    }

    /** An account the server knows only as a driver's. */
    private static String driverPhone() {
        String phone = RideFareApp.unknownPhone();
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(RideFareApp.server().url() + "/api/v1/DriverRegistration/Create").openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = http.getOutputStream()) {
                out.write(("{\"Email\":\"d" + phone.substring(1) + "@example.com\",\"Password\":\"drive123\",\"FirstName\":\"Dana\","
                        + "\"LastName\":\"Cruz\",\"Phone\":\"" + phone + "\"}").getBytes(StandardCharsets.UTF_8));
            }
            assertEquals(200, http.getResponseCode());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return phone;
    }

    /** An unknown phone signs in and registers without an invite code; returns the activity once the card form shows. */
    private RegisterActivity registerUpToTheCard() {
        RideFareApp.signInAs(RideFareApp.unknownPhone());
        RegisterActivity register = follow(splash(), RegisterActivity.class);
        type(register, R.id.firstNameET, "Ada");
        type(register, R.id.lastNameET, "Lovelace");
        click(register, R.id.nextButton);
        clickIn(register, "FareIDFragment", R.id.continueButton);
        MainLooper.idleUntil(() -> fragment(register, "CreditCardFragment") != null, 10000);
        MainLooper.idleFor(300);
        return register;
    }

    private static void select(Activity activity, int id, String item) {
        Spinner spinner = (Spinner) activity.findViewById(id);
        spinner.setSelection(((ArrayAdapter<String>) spinner.getAdapter()).getPosition(item));
    }

    // ----- J1: sign in with a phone number -----

    @Test
    public void aKnownPhoneSignsInAndOpensTheRequestScreen() {
        RideFareApp.newPassenger(false);
        MainActivity main = follow(splash(), MainActivity.class);
        MainLooper.idleUntil(() -> fragment(main, "RequestFareFragment") != null, 10000);
        assertNotNull(FareApplication.getInstance().getApplicationComponent().providePreferencesManager().getToken());
        assertTrue(FareApplication.getInstance().getApiManager().hasAuth());
    }

    @Test
    public void anUnknownPhoneOpensTheRegistrationForm() {
        RideFareApp.signInAs(RideFareApp.unknownPhone());
        RegisterActivity register = follow(splash(), RegisterActivity.class);
        assertFalse(register.getIntent().getBooleanExtra("create_account", false));
        assertNotNull(fragment(register, "CreateAccountFragment"));
    }

    @Test
    public void anInvalidPhoneIsShownAndSignInStartsOverWithTheNextNumber() {
        RideFareApp.signInAs("+1512555");
        SplashActivity splash = splash();
        MainLooper.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 10000);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) alert.findViewById(android.R.id.message)).getText().toString().contains("+1512555 is not valid"));
        assertNull(Digits.getActiveSession());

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
        assertEquals("Dana", this.<Passenger>await(cb -> dataManager().getPassengerProfile(true, cb)).getFirstName());
    }

    // ----- J2: create a passenger account -----

    @Test
    public void registrationSendsNamePhotoAndInviteCodeThenAsksForACard() throws IOException {
        RideFareApp.signInAs(RideFareApp.unknownPhone());
        RegisterActivity register = follow(splash(), RegisterActivity.class);
        File photo = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", photo);
        click(register, R.id.imageView);
        Intent chooser = shadowOf(register).peekNextStartedActivityForResult().intent;
        shadowOf(register).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        type(register, R.id.firstNameET, "Ada");
        type(register, R.id.lastNameET, "Lovelace");
        type(register, R.id.fareIdTv, "310041");
        click(register, R.id.nextButton);
        MainLooper.idleUntil(() -> fragment(register, "CreditCardFragment") != null, 10000);

        // The photo uploads and Sam's invite code pays the new passenger $5 at once.
        MainLooper.idleUntil(() -> this.<Passenger>await(cb -> dataManager().getPassengerProfile(true, cb)).getImagePath() != null, 10000);
        Passenger passenger = dataManager().getCurrentUser();
        assertEquals("Ada Lovelace", passenger.getFirstName() + " " + passenger.getLastName());
        assertEquals(5.0, this.<ApplyCreditResponse>await(cb -> dataManager().getAutoApplyCredits(cb)).getAvailableCredits(), 0.001);
    }

    @Test
    public void theFormAsksForBothNamesAndAValidInviteCode() {
        RideFareApp.signInAs(RideFareApp.unknownPhone());
        RegisterActivity register = follow(splash(), RegisterActivity.class);
        type(register, R.id.firstNameET, "  ");
        click(register, R.id.nextButton);
        assertEquals(register.getString(R.string.first_name_error), ShadowToast.getTextOfLatestToast());

        type(register, R.id.firstNameET, "Ada");
        click(register, R.id.nextButton);
        assertEquals(register.getString(R.string.last_name_error), ShadowToast.getTextOfLatestToast());

        type(register, R.id.lastNameET, "Lovelace");
        click(register, R.id.nextButton);
        clickIn(register, "FareIDFragment", R.id.alreadyHaveCodeButton);

        type(register, R.id.fareIdTv, "999999");
        click(register, R.id.nextButton);
        MainLooper.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
        assertEquals(register.getString(R.string.invalidFareId), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertNull(fragment(register, "CreditCardFragment"));
    }

    // ----- J3 and J48: the first card, then the welcome overlay -----

    @Test
    public void theFirstCardOpensTheMainScreenWithTheWelcomeOverlay() {
        RegisterActivity register = registerUpToTheCard();
        type(register, R.id.cardNumberET, "4242 4242 4242 4242");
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
        assertNotNull(fragment(main, "WelcomeOverlay"));
        assertEquals(1, this.<List<?>>await(cb -> dataManager().getCreditCards((Callback) cb)).size());
    }

    @Test
    public void cancellingTheCardStepAsksAndReturnsToSplash() {
        RegisterActivity register = registerUpToTheCard();
        click(register, R.id.cancelButton);
        clickIn(register, "ConfirmationDialogFragment", R.id.yesButton);
        follow(register, SplashActivity.class);
    }
}
