package com.misazo.ridefare.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.misazo.ridefare.R;
import com.misazo.ridefare.activity.MainActivity;
import com.misazo.testsupport.MainLooper;
import com.misazo.testsupport.RideFareApp;
import com.misazo.testsupport.SignedInMain;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareDetailsFragmentTest {

    @BeforeClass
    public static void startServer() {
        RideFareApp.server();
    }

    @Test
    public void showsTheFareIdAndLeadsToTheShareScreen() {
        MainActivity main = SignedInMain.start(RideFareApp.SEED_PASSENGER_PHONE).get();
        main.displayFragment("ShareDetailsFragment", true);
        MainLooper.idleFor(300);
        assertEquals("310041", ((TextView) main.findViewById(R.id.fareIdTv)).getText().toString());

        main.findViewById(R.id.shareButton).performClick();
        MainLooper.idleFor(300);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("ShareFragment"));
    }
}
