// Stand-in for Digits (com.digits.sdk.android.Digits), the shut-down Twitter phone sign-in service (sign-in services
// are not rebuilt). authenticate signs in the phone number the system property fare.digits.phone names, under a new
// random user id, and fails with the property unset; the session is kept in the app's preferences until
// clearActiveSession. Fabric.with must start it first, as Fabric's Digits kit had to be.
package com.digits.sdk.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;

import io.fabric.sdk.android.Kit;

public class Digits extends Kit {
    private static final String PHONE = "phone";
    private static final String ID = "id";
    private static SharedPreferences sessions;

    @Override
    protected void onStart(Context context) {
        sessions = context.getSharedPreferences("com.digits.sdk.android", Context.MODE_PRIVATE);
    }

    private static SharedPreferences sessions() {
        if (sessions == null) throw new IllegalStateException("Must start Digits with Fabric.with() first");
        return sessions;
    }

    public static DigitsSession getActiveSession() {
        String phone = sessions().getString(PHONE, null);
        return phone == null ? null : new DigitsSession(phone, sessions().getLong(ID, 0));
    }

    public static void clearActiveSession() {
        sessions().edit().clear().commit();
    }

    /** Reports to the config's callback on the main looper, as the sign-in screens did. */
    public static void authenticate(final AuthConfig config) {
        final String phone = System.getProperty("fare.digits.phone");
        final long id = new SecureRandom().nextLong() & Long.MAX_VALUE;
        if (phone != null && !phone.isEmpty()) {
            sessions().edit().putString(PHONE, phone).putLong(ID, id).commit();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (phone == null || phone.isEmpty()) {
                    config.callback.failure(new DigitsException("No phone number to sign in: fare.digits.phone is unset"));
                } else {
                    config.callback.success(new DigitsSession(phone, id), phone);
                }
            }
        });
    }
}
