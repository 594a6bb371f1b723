package com.misazo.ridefare.gcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.misazo.ridefare.R;
import com.misazo.ridefare.activity.MainActivity;
import com.misazo.ridefare.application.FareApplication;
import com.misazo.testsupport.MainLooper;
import com.misazo.testsupport.RideFareApp;
import com.misazo.testsupport.SignedInMain;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;


@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @BeforeClass
    public static void startServer() {
        RideFareApp.server();
    }

    /** The service intent the app (or the push replacement) started last for this class. */
    private static Intent started(Class<?> service) {
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (service.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError(service.getSimpleName() + " was not started");
    }

    @Test
    public void signingInSubscribesThePushTokenAndTheServersPushShowsTheBanner() throws Exception {
        RideFareApp.newPassenger(false);
        ActivityController<MainActivity> main = RideFareApp.launch(MainActivity.class);
        FareApplication app = FareApplication.getInstance();

        // Android runs the services that MainActivity's push registration and the push replacement start.
        Robolectric.buildIntentService(RegistrationIntentService.class, started(RegistrationIntentService.class))
                .create().handleIntent();
        MainLooper.idleFor(500);
        ServiceController<GCMService> listener = Robolectric.buildService(GCMService.class, started(GCMService.class)).create();

        // Someone signs up with the invite code; the server tells the referrer by push.
        SignedInMain.newPassenger("Pat", app.getApplicationComponent().providePassengerRepository().getCurrentPassenger().getFareId());
        MainLooper.idleUntil(() -> main.get().getSupportFragmentManager().findFragmentByTag("engagementDialog") != null, 10000);
        listener.destroy();

        Fragment banner = main.get().getSupportFragmentManager().findFragmentByTag("engagementDialog");
        assertEquals("New referral", ((TextView) banner.getView().findViewById(R.id.titleTV)).getText().toString());
    }
}
