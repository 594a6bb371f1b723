// Replacement for Google Cloud Messaging delivery (com.google.android.gms.gcm.GcmListenerService), a Google push
// service that is shut down and only worked beside the Google Play services program on a device. While the service
// runs (InstanceID starts it whenever a token is asked for), a background thread pulls the pushes the local server
// queued for this install's token (GET {fare.server.url}/gcm/pull?token=, a JSON array of flat objects whose fields
// are the message's extras) once a second, and hands each to onMessageReceived on that thread, as Google's service
// did. Nothing is pulled before InstanceID has made a token, or with the setting unset.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.iid.InstanceID;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

public abstract class GcmListenerService extends Service {
    private static final long PULL_INTERVAL_MS = 1000;
    private volatile Thread puller;

    /** Called on a background thread for each push. */
    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        final SharedPreferences preferences = getSharedPreferences(InstanceID.PREFERENCES, MODE_PRIVATE);
        puller = new Thread(new Runnable() {
            @Override
            public void run() {
                while (puller == Thread.currentThread()) {
                    String base = System.getProperty("fare.server.url");
                    String token = preferences.getString(InstanceID.TOKEN, null);
                    if (base != null && token != null) {
                        pull(base, token, preferences.getString(InstanceID.SENDER, ""));
                    }
                    try {
                        Thread.sleep(PULL_INTERVAL_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "GcmListenerService");
        puller.setDaemon(true);
        puller.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        Thread stopping = puller;
        puller = null;
        if (stopping != null) stopping.interrupt();
        super.onDestroy();
    }

    private void pull(String base, String token, String from) {
        JSONArray messages;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(base + "/gcm/pull?token="
                    + URLEncoder.encode(token, "UTF-8")).openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                for (int n; (n = in.read(chunk)) > 0; ) body.write(chunk, 0, n);
                messages = new JSONArray(body.toString("UTF-8"));
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return;
        }
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.optJSONObject(i);
            if (message == null) continue;
            Bundle data = new Bundle();
            for (Iterator<String> keys = message.keys(); keys.hasNext(); ) {
                String key = keys.next();
                data.putString(key, message.optString(key));
            }
            onMessageReceived(from, data);
        }
    }
}
