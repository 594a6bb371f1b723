package com.misazo.ridefare.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProgressDialogTest {

    @BeforeClass
    public static void startServer() {
        RideFareApp.server();
    }

    private static void type(MainActivity main, int id, String text) {
        ((EditText) main.findViewById(id)).setText(text);
    }

    @Test
    public void showsWhileANewCardIsTurnedIntoAToken() {
        MainActivity main = SignedInMain.start(RideFareApp.newPassenger(false)).get();
        main.onNavigationDrawerItemSelected(MainActivity.DrawerPosition.PAYMENT);
        MainLooper.idleUntil(() -> main.findViewById(R.id.newCreditCardRow) != null, 10000);
        main.findViewById(R.id.newCreditCardRow).performClick();
        MainLooper.idleFor(300);

        type(main, R.id.cardNumberET, "4242424242424242");
        ((Spinner) main.findViewById(R.id.cardMonthSpinner)).setSelection(12);
        ((Spinner) main.findViewById(R.id.cardYearSpinner)).setSelection(5);
        type(main, R.id.cardHolderNameET, "Drew Test");
        type(main, R.id.securityCodeET, "123");
        type(main, R.id.billingAddress1ET, "100 Congress Ave");
        type(main, R.id.cityET, "Austin");
        Spinner states = main.findViewById(R.id.stateSpinner);
        for (int position = 0; position < states.getCount(); position++) {
            if ("TX".equals(states.getItemAtPosition(position))) {
                states.setSelection(position);
            }
        }
        type(main, R.id.postalCodeET, "78701");
        main.findViewById(R.id.continueButton).performClick();

        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals(main.getString(R.string.uploadingCreditCard),
                ((TextView) progress.findViewById(R.id.titleTV)).getText().toString());
        MainLooper.idleUntil(() -> main.getString(R.string.cardCreated).equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(progress.isShowing());
    }
}
