package com.misazo.ridefare.controls;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;

import com.misazo.ridefare.R;
import com.misazo.ridefare.activity.MainActivity;
import com.misazo.ridefare.fragment.RequestFareFragment;
import com.misazo.testsupport.MainLooper;
import com.misazo.testsupport.RideFareApp;
import com.misazo.testsupport.SignedInMain;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class FareTimePickerTest {

    @BeforeClass
    public static void startServer() {
        RideFareApp.server();
    }

    @Test
    public void theScheduleDialogsPickerStartsJustPastTheShortestLeadTime() {
        MainActivity main = SignedInMain.start(RideFareApp.SEED_PASSENGER_PHONE).get();
        MainLooper.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("RequestFareFragment") != null, 10000);
        ((RequestFareFragment) main.getSupportFragmentManager().findFragmentByTag("RequestFareFragment")).onScheduleClicked();
        MainLooper.idleFor(300);

        DialogFragment schedule = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ScheduleFareRequestDF");
        FareTimePicker picker = schedule.getView().findViewById(R.id.timePicker);
        Calendar now = Calendar.getInstance();
        int minutesAhead = (picker.getHour() * 60 + picker.getCurrentMinute()
                - now.get(Calendar.HOUR_OF_DAY) * 60 - now.get(Calendar.MINUTE) + 24 * 60) % (24 * 60);
        // Opened with the current time, it shows now plus 39 minutes.
        assertTrue("picker is " + minutesAhead + " minutes ahead", minutesAhead >= 38 && minutesAhead <= 39);
    }
}
