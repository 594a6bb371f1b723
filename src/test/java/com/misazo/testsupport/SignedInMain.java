package com.misazo.testsupport;

import com.misazo.ridefare.activity.MainActivity;
import com.misazo.ridefare.application.FareApplication;

import org.junit.rules.ExternalResource;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The MainActivity a signed-in passenger reaches from the launcher, once it has loaded the passenger's profile. Used
 * as a rule, it closes the MainActivities a test started, which stops their timers (the request screen polls the
 * server every 20 s), so they do not run on into later tests.
 */
public final class SignedInMain extends ExternalResource {

    private static final List<ActivityController<MainActivity>> started = new ArrayList<>();

    /** Signs in the passenger with this phone number (see RideFareApp) and returns the resumed MainActivity. */
    public static ActivityController<MainActivity> start(String phone) {
        RideFareApp.signInAs(phone);
        ActivityController<MainActivity> main = RideFareApp.launch(MainActivity.class);
        MainLooper.idleUntil(() -> FareApplication.getInstance().getApplicationComponent().provideDataManager()
                .getCurrentUser() != null, 20000);
        started.add(main);
        return main;
    }

    @Override
    protected void before() {
        started.clear();
    }

    @Override
    protected void after() {
        for (ActivityController<MainActivity> main : started) {
            main.pause().stop().destroy();
        }
        started.clear();
    }

    /** Registers another passenger on the server (invited by inviteCode when not null); returns its phone number. */
    public static String newPassenger(String firstName, String inviteCode) {
        String phone = RideFareApp.unknownPhone();
        PassengerSide.call("POST", "/api/v1/PassengerRegistration/Create", null, "application/json",
                "{\"Email\":\"p" + UUID.randomUUID() + "@example.com\",\"Password\":\"secret1\",\"FirstName\":\""
                        + firstName + "\",\"LastName\":\"Test\",\"Phone\":\"" + phone + "\""
                        + (inviteCode == null ? "" : ",\"InviteCode\":\"" + inviteCode + "\"") + "}");
        return phone;
    }
}
