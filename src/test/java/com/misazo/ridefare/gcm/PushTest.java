package com.misazo.ridefare.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

import com.misazo.localserver.LocalServer;
import com.misazo.ridefare.application.FareApplication;
import com.misazo.ridefare.entities.NotificationItem;
import com.misazo.ridefare.entities.Token;
import com.misazo.ridefare.service.ApiManager;
import com.misazo.ridefare.web.FarePassengerAPI;
import com.misazo.testsupport.MainLooper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.shared();
    }

    /** Signs the seed passenger Sam (FareId 310041) in on the app's API. */
    private static void signIn(final ApiManager<FarePassengerAPI> api) {
        final Token[] token = new Token[1];
        api.getApi().login("password", FarePassengerAPI.PASSENGER, "sam.rivera@example.com", "ride1001", null, null, null,
                new Callback<Token>() {
                    @Override
                    public void success(Token answer, Response response) {
                        token[0] = answer;
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        throw new AssertionError("sign-in failed", error);
                    }
                });
        MainLooper.idleUntil(() -> token[0] != null, 10000);
        api.setTokenAuth(false, token[0].access_token);
    }

    @Test
    public void registrationSubscribesTheTokenAndTheServersPushReachesListenerAndTray() throws Exception {
        FareApplication app = (FareApplication) RuntimeEnvironment.getApplication();
        FareApplication.activityPaused();
        signIn(app.getApiManager());
        PushManager pushManager = app.getApplicationComponent().providePushManager();

        final boolean[] registered = new boolean[1];
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        pushManager.registerGCM(activity, new PushManager.RegistrationListener() {
            @Override
            public void onRegistrationSucceeded() {
                registered[0] = true;
            }

            @Override
            public void onRegistrationFailed() {
                fail("push registration failed");
            }
        });
        // Android runs the services the app and the push replacement start.
        Robolectric.buildIntentService(RegistrationIntentService.class, shadowOf(app).getNextStartedService())
                .create().handleIntent();
        MainLooper.idleUntil(() -> registered[0], 10000);
        ServiceController<GCMService> listener =
                Robolectric.buildService(GCMService.class, shadowOf(app).getNextStartedService()).create();

        final List<NotificationItem> banners = new ArrayList<>();
        pushManager.addEngagementNotificationListener(banners::add);
        // Someone joins with Sam's invite code; the server tells Sam by push.
        HttpURLConnection http = (HttpURLConnection) new URL(LocalServer.shared().url()
                + "/api/v1/PassengerRegistration/Create").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write(("{\"Email\":\"p" + UUID.randomUUID() + "@example.com\",\"Password\":\"secret1\",\"FirstName\":\"Pat\","
                    + "\"LastName\":\"Test\",\"Phone\":\"+15125550998\",\"InviteCode\":\"310041\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, http.getResponseCode());

        NotificationManager tray = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        MainLooper.idleUntil(() -> !banners.isEmpty() && !shadowOf(tray).getAllNotifications().isEmpty(), 10000);
        listener.destroy();
        assertEquals("New referral", banners.get(0).getTitle());
        assertEquals("New referral", shadowOf(tray).getAllNotifications().get(0).extras.getString("android.title"));
    }
}
