package com.misazo.gpsservice.errorHandling;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.misazo.gpsservice.R;

/**
 * Dialog-styled screen that asks the user to turn location on. While it exists, the "active" flag
 * in the NO_GPS_DIALOG preferences is true, so GPSService does not start it twice.
 */
public class AlertDialogNoGPSActivity extends Activity {
    private static final String PREFERENCES = "NO_GPS_DIALOG";
    private static final String ACTIVE = "active";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_dialog_no_gps);
        setFinishOnTouchOutside(false);
        setActive(true);

        findViewById(R.id.btnNoGpsOkay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        setActive(false);
        super.onDestroy();
    }

    private void setActive(boolean active) {
        getSharedPreferences(PREFERENCES, MODE_PRIVATE).edit().putBoolean(ACTIVE, active).apply();
    }
}
