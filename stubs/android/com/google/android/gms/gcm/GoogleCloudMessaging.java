// Replacement for Google Cloud Messaging registration (com.google.android.gms.gcm.GoogleCloudMessaging), a Google
// push service that is shut down and only worked beside the Google Play services program on a device. The
// registration token is made here, at random, and kept for the app install; the local server queues pushes for the
// tokens the app subscribes, and GcmListenerService pulls them.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GoogleCloudMessaging {
    static final String PREFERENCES = "com.google.android.gms.gcm";
    static final String TOKEN = "token";
    static final String SENDER = "sender";

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context.getApplicationContext();
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    /** The install's registration token, made on the first call; pushes arrive "from" the first sender id. */
    public synchronized String register(String... senderIds) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String token = preferences.getString(TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(TOKEN, token)
                    .putString(SENDER, senderIds.length > 0 ? senderIds[0] : "").commit();
        }
        return token;
    }
}
