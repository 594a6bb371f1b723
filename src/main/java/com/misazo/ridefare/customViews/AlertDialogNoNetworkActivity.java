package com.misazo.ridefare.customViews;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misazo.ridefare.R;
import com.misazo.ridefare.activity.SplashActivity;
import com.misazo.ridefare.utils.NetworkUtility;

/**
 * Shown, as a dialog over whatever is left of the app, when there is no network. While it is open
 * the "active" flag of the NO_NETWORK_DIALOG preferences is true, so its starters open only one.
 * Try again restarts the app from SplashActivity once the network is back.
 */
public class AlertDialogNoNetworkActivity extends Activity {

    private static final String PREFS = "NO_NETWORK_DIALOG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_dialog_no_network);
        ButterKnife.bind(this);
        setFinishOnTouchOutside(false);
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().putBoolean("active", true).commit();
    }

    @Override
    protected void onDestroy() {
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().putBoolean("active", false).commit();
        super.onDestroy();
    }

    @OnClick(R.id.retryButton)
    void onRetryClicked() {
        // Still offline: the dialog stays.
        if (new NetworkUtility().isConnected()) {
            startActivity(new Intent(this, SplashActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        }
    }
}
