/*
 * Drives the profile screen of a signed-in main activity against the test server. A tap on the
 * drawer header opens ProfileFragment by its tag. Edits saved there are checked in three places:
 * the data manager's current user, the server's own copy of the profile, and a login with the new
 * password. Invalid input is rejected with a toast and nothing is saved. A place picked in the
 * autocomplete screen becomes the home address, which is kept in preferences.
 */
package com.misazo.ridefare.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.misazo.ridefare.R;
import com.misazo.ridefare.activity.MainActivity;
import com.misazo.ridefare.activity.PlacesAutoCompleteActivity;
import com.misazo.ridefare.application.DataManager;
import com.misazo.ridefare.application.FareApplication;
import com.misazo.ridefare.application.PreferencesManager;
import com.misazo.ridefare.entities.Passenger;
import com.misazo.ridefare.service.ApiRequest;
import com.misazo.testsupport.MainLooper;
import com.misazo.testsupport.PassengerSide;
import com.misazo.testsupport.RideFareApp;
import com.misazo.testsupport.SignedInMain;
import com.google.android.gms.location.places.internal.PlaceEntity;
import com.google.android.gms.maps.model.LatLng;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import retrofit.RetrofitError;
import retrofit.client.Response;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    @Rule
    public final SignedInMain signedIn = new SignedInMain();

    @BeforeClass
    public static void startServer() {
        // Starts the test server once for the class, before any test method runs.
        RideFareApp.server();
    }

    /** Taps a view; the main looper then runs, as ButterKnife's clicks are taken again only after it has. */
    private static void tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
        MainLooper.idleFor(300);
    }

    /** Opens the profile the way a passenger does: a tap on the drawer's header. */
    private static ProfileFragment openProfile(MainActivity main) {
        tap(main, R.id.profileLayout);
        // The fragment is looked up by the tag "ProfileFragment", so that tag has to match the one
        // the activity uses.
        return (ProfileFragment) main.getSupportFragmentManager().findFragmentByTag("ProfileFragment");
    }

    @Test
    public void savesNameEmailPhoneAndPasswordOnTheServerAndInTheStoredProfile() {
        // Creates a new passenger for this test and returns its phone number, so changes here
        // leave the seeded passenger untouched.
        String phone = RideFareApp.newPassenger(false);
        MainActivity main = SignedInMain.start(phone).get();
        ProfileFragment profile = openProfile(main);
        // The form is filled from the stored profile. The new passenger's first name is "Pat".
        assertEquals("Pat", profile.mFirstNameET.getText().toString());
        assertEquals(phone, profile.mPhoneET.getText().toString());

        // The nanoTime part makes the email unique on each run against the server.
        String email = "robyn." + System.nanoTime() + "@example.com";
        profile.mFirstNameET.setText("Robyn");
        profile.mEmailET.setText(email);
        profile.mPhoneET.setText("+17375550000");
        profile.mPasswordET.setText("new-secret");
        tap(main, R.id.saveButton);
        DataManager dataManager = FareApplication.getInstance().getApplicationComponent().provideDataManager();
        // The save goes through the server, so the test waits up to 10000 ms for the stored user
        // to show the new phone number.
        MainLooper.idleUntil(() -> "+17375550000".equals(dataManager.getCurrentUser().getPhoneNumber()), 10000);
        assertEquals("Robyn", dataManager.getCurrentUser().getFirstName());
        // The success toast is shown only after the save completes.
        assertEquals(main.getString(R.string.profileUpdated), ShadowToast.getTextOfLatestToast());

        // A one-element array lets the anonymous callback hand its result back to the test method.
        final Passenger[] fromServer = new Passenger[1];
        // Fetches the profile again through the data manager, so the check covers what the server
        // stored.
        dataManager.getPassengerProfile(true, dataManager.prepareRequest(new ApiRequest<Passenger>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onSuccess(Passenger passenger, Response rawResponse) {
                fromServer[0] = passenger;
            }

            @Override
            public void onFailure(RetrofitError error) {
                // A failed request fails the test instead of leaving the wait below to time out.
                throw new AssertionError(error);
            }
        }));
        // Waits up to 10000 ms for the callback to fill the slot.
        MainLooper.idleUntil(() -> fromServer[0] != null, 10000);
        assertEquals("Robyn", fromServer[0].getFirstName());
        assertEquals("+17375550000", fromServer[0].getPhoneNumber());
        // The new password signs the passenger in.
        assertNotNull(PassengerSide.call("POST", "/api/Login", null, "application/x-www-form-urlencoded",
                "grant_type=password&username=" + email + "&password=new-secret").get("access_token"));
    }

    @Test
    public void aBlankNameOrAnEmailThatIsNoAddressIsNotSent() {
        MainActivity main = SignedInMain.start(RideFareApp.SEED_PASSENGER_PHONE).get();
        ProfileFragment profile = openProfile(main);

        // A name made only of spaces counts as blank and gets the first-name error.
        profile.mFirstNameET.setText("  ");
        tap(main, R.id.saveButton);
        assertEquals(main.getString(R.string.first_name_error), ShadowToast.getTextOfLatestToast());

        profile.mFirstNameET.setText("Sam");
        // A value with no "@" is rejected with the email error.
        profile.mEmailET.setText("sam at example");
        tap(main, R.id.saveButton);
        assertEquals(main.getString(R.string.error_email), ShadowToast.getTextOfLatestToast());
        // The stored email keeps the seeded passenger's value, so neither rejected form reached
        // the data manager.
        assertEquals("sam.rivera@example.com", FareApplication.getInstance().getApplicationComponent()
                .provideDataManager().getCurrentUser().getEmail());
    }

    @Test
    public void aSearchedPlaceBecomesTheHomeAddress() {
        MainActivity main = SignedInMain.start(RideFareApp.SEED_PASSENGER_PHONE).get();
        ProfileFragment profile = openProfile(main);

        tap(main, R.id.homeAddressTV);
        // A tap on the home address opens the place search screen for a result.
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(PlacesAutoCompleteActivity.class.getName(), search.getComponent().getClassName());
        // Builds a place with the given coordinates and address text, as the search screen would
        // return it.
        PlaceEntity place = new PlaceEntity.zza().zza(new LatLng(30.2672, -97.7431)).zzld("100 Congress Ave").zzbqx();
        // Delivers the place to the activity under the "place" extra with RESULT_OK, as the search
        // screen would.
        shadowOf(main).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("place", place));
        MainLooper.idleFor(300);

        assertEquals("100 Congress Ave", profile.mHomeAddressTV.getText().toString());
        PreferencesManager prefs = FareApplication.getInstance().getApplicationComponent().providePreferencesManager();
        // The home address is stored in preferences under the key the test reads, and the work
        // address there stays unset.
        assertEquals("100 Congress Ave", prefs.getHomeAddress("310041").getAddress());
        assertNull(prefs.getWorkAddress("310041"));
        assertTrue(profile.mWorkAddressTV.getText().toString().isEmpty());
    }
}
