package com.misazo.testsupport;

import com.misazo.ridefare.activity.MainActivity;
import com.misazo.ridefare.application.FareApplication;

import org.junit.rules.ExternalResource;
import org.robolectric.android.controller.ActivityController;

/**
 * The MainActivity a signed-in passenger reaches from the launcher, once it has loaded the passenger's profile. As a
 * rule it closes that activity after the test, which stops its timers (the request screen polls the server every
 * 20 s), so they do not run on into later tests.
 */
public final class SignedInMain extends ExternalResource {

    private ActivityController<MainActivity> main;

    /** Signs in the passenger with this phone number (see RideFareApp) and returns the resumed MainActivity. */
    public MainActivity start(String phone) {
        RideFareApp.signInAs(phone);
        main = RideFareApp.launch(MainActivity.class);
        MainLooper.idleUntil(() -> FareApplication.getInstance().getApplicationComponent().provideDataManager()
                .getCurrentUser() != null, 20000);
        return main.get();
    }

    @Override
    protected void after() {
        if (main != null) {
            main.pause().stop().destroy();
        }
    }
}
