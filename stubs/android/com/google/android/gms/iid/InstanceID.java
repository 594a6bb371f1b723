// Replacement for Google's instance id (com.google.android.gms.iid.InstanceID), which only worked beside the Google
// Play services program on a device. A push token is made here, at random, on the first request and kept for the
// app install, with the sender it was asked for. Like Google's receiver, it then starts the app's push listener
// (the service the manifest gives the com.google.android.c2dm.intent.RECEIVE action, a GcmListenerService), which
// pulls the pushes the local server queued for the token.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

public final class InstanceID {
    /** Where the token and its sender are kept; GcmListenerService reads them. */
    public static final String PREFERENCES = "com.google.android.gms.iid";
    public static final String TOKEN = "token";
    public static final String SENDER = "sender";
    private static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    private final Context context;

    private InstanceID(Context context) {
        this.context = context.getApplicationContext();
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    public String getToken(String authorizedEntity, String scope) throws IOException {
        String token;
        synchronized (InstanceID.class) {
            SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
            token = preferences.getString(TOKEN, null);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
                preferences.edit().putString(TOKEN, token).putString(SENDER, authorizedEntity).commit();
            }
        }
        Intent listener = new Intent(RECEIVE).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(listener, 0);
        if (!services.isEmpty()) {
            context.startService(listener.setClassName(context.getPackageName(), services.get(0).serviceInfo.name));
        }
        return token;
    }
}
