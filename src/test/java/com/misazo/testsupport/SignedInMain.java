package com.misazo.testsupport;

import com.misazo.ridefare.activity.MainActivity;
import com.misazo.ridefare.application.FareApplication;

import org.robolectric.android.controller.ActivityController;

/** The MainActivity a signed-in passenger reaches from the launcher, once it has loaded the passenger's profile. */
public final class SignedInMain {

    private SignedInMain() {
    }

    /** Signs in the passenger with this phone number (see RideFareApp) and returns the resumed MainActivity. */
    public static ActivityController<MainActivity> start(String phone) {
        RideFareApp.signInAs(phone);
        ActivityController<MainActivity> main = RideFareApp.launch(MainActivity.class);
        MainLooper.idleUntil(() -> FareApplication.getInstance().getApplicationComponent().provideDataManager()
                .getCurrentUser() != null, 20000);
        return main;
    }
}
