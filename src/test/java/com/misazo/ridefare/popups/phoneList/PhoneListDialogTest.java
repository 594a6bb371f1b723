/*
 * Signs in the seed passenger with mobility needs, has the main screen handle those needs, and
 * checks the dialog that appears. The dialog should list three services to call, and tapping the
 * second one should open the phone dialer with that service's number. The class-wide server start
 * and the SignedInMain rule provide the backend and the signed-in main activity.
 */
package com.misazo.ridefare.popups.phoneList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.ListView;

import com.misazo.ridefare.R;
import com.misazo.ridefare.activity.MainActivity;
import com.misazo.ridefare.objects.PhoneListItem;
import com.misazo.testsupport.MainLooper;
import com.misazo.testsupport.RideFareApp;
import com.misazo.testsupport.SignedInMain;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneListDialogTest {

    @Rule
    public final SignedInMain signedIn = new SignedInMain();

    @BeforeClass
    public static void startServer() {
        // Runs once, before any test in the class, so the rule and the activity it starts can
        // reach the server.
        RideFareApp.server();
    }

    @Test
    public void aPassengerWithMobilityNeedsIsOfferedServicesToDial() {
        // The seed passenger Jordan has mobility needs.
        MainActivity main = SignedInMain.start("+15125550101").get();
        main.handleMobilityNeeds();
        // The dialog is shown asynchronously, so this polls the main looper for up to 10000 ms
        // until the fragment exists instead of looking it up at once.
        MainLooper.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("") != null, 10000);

        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("");
        ListView services = dialog.getDialog().findViewById(R.id.list_view);
        assertEquals(3, services.getAdapter().getCount());
        // Position 1 is the second of the three rows.
        PhoneListItem yellowCab = (PhoneListItem) services.getAdapter().getItem(1);
        assertEquals("Austin Yellow Cab", yellowCab.getName());

        // getView builds the row view for position 1, and performItemClick passes it with position
        // 1 and id 1 to the list's click listener, as a tap would.
        services.performItemClick(services.getAdapter().getView(1, null, services), 1, 1);
        // Robolectric records started activities instead of launching them, so the dial intent is
        // read back from the activity's shadow.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5124529999", dial.getDataString());
    }
}
