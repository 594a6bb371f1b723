package com.misazo.ridefare.customViews;

import android.app.Activity;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misazo.ridefare.R;

/**
 * Tells the passenger that the trip was cancelled. MainActivity starts it for a result; OK answers
 * RESULT_OK, which clears the trip there, while Back answers RESULT_CANCELED. While it is open the
 * "active" flag of the CANCELED_TRIP_DIALOG preferences is true, so only one is opened.
 */
public class AlertDialogCanceledTripActivity extends Activity {

    private static final String PREFS = "CANCELED_TRIP_DIALOG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_dialog_canceled_trip);
        ButterKnife.bind(this);
        setFinishOnTouchOutside(false);
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().putBoolean("active", true).commit();
    }

    @Override
    protected void onDestroy() {
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().putBoolean("active", false).commit();
        super.onDestroy();
    }

    @OnClick(R.id.okButton)
    void onOkClicked() {
        setResult(RESULT_OK);
        finish();
    }
}
