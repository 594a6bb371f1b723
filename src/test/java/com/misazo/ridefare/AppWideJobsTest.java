package com.misazo.ridefare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.misazo.ridefare.activity.MainActivity;
import com.misazo.testsupport.MainLooper;
import com.misazo.testsupport.RideFareApp;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The small app-wide jobs of §3.11 that no screen's own test covers. */
@RunWith(RobolectricTestRunner.class)
public class AppWideJobsTest {

    private ActivityController<MainActivity> main;

    @BeforeClass
    public static void startServer() {
        RideFareApp.server();
    }

    @After
    public void close() {
        main.pause().stop().destroy();
    }

    @Test
    public void backOnTheRequestScreenAsksBeforeQuitting() {
        RideFareApp.newPassenger(false);
        main = RideFareApp.launch(MainActivity.class);
        MainLooper.idleUntil(() -> main.get().getSupportFragmentManager().findFragmentByTag("RequestFareFragment") != null, 10000);

        main.get().onBackPressed();
        MainLooper.idleFor(100);
        Fragment confirm = main.get().getSupportFragmentManager().findFragmentByTag("ConfirmationDialogFragment");
        assertEquals(main.get().getString(R.string.sureYouWantToQuit),
                ((TextView) confirm.getView().findViewById(R.id.titleTV)).getText().toString());
        assertFalse(main.get().isFinishing());
        confirm.getView().findViewById(R.id.yesButton).performClick();
        assertTrue(main.get().isFinishing());
    }
}
