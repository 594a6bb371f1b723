/*
 * Exercises the application object that Robolectric creates from the manifest, against one local
 * server started for the class. The tests check that the singletons are wired up and that every
 * no-argument component binding yields a value. Splash's injected fields are checked to hold the
 * very instances the component returns. They also check that a token the server refuses clears the
 * stored session and restarts at splash, both with a screen open and with none. Other tests cover
 * the time header's format under a foreign locale and where a caught crash is logged. Sessions are
 * seeded through preferences and the API manager together, before a request is sent through the
 * data manager.
 */
package com.misazo.ridefare.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;

import com.misazo.dataservice.DataService;
import com.misazo.localserver.LocalServer;
import com.misazo.logservice.LogManager;
import com.misazo.logservice.LogService;
import com.misazo.logservice.data.Log;
import com.misazo.logservice.database.tables.LogTable;
import com.misazo.ridefare.activity.SplashActivity;
import com.misazo.ridefare.dagger.PassengerApplicationComponent;
import com.misazo.ridefare.entities.Token;
import com.misazo.ridefare.entities.TripDetailsResponse;
import com.misazo.ridefare.service.ApiRequest;
import com.misazo.testsupport.MainLooper;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.text.DateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import retrofit.RequestInterceptor;
import retrofit.RetrofitError;
import retrofit.client.Response;

@RunWith(RobolectricTestRunner.class)
public class FareApplicationTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.shared();
    }

    @Test
    public void startsFromTheManifestAndInjectsSplashWithEveryApplicationBinding() throws Exception {
        FareApplication app = (FareApplication) RuntimeEnvironment.getApplication();
        assertSame(app, FareApplication.getInstance());
        assertSame(app, DataService.getInstance().getContext());
        assertNotNull(LogService.context);

        PassengerApplicationComponent component = app.getApplicationComponent();
        // Methods taking arguments are skipped, so only provider-style bindings are invoked. The
        // method name is the failure message, naming any binding that returned null.
        for (Method binding : PassengerApplicationComponent.class.getMethods()) {
            if (binding.getParameterCount() == 0) {
                assertNotNull(binding.getName(), binding.invoke(component));
            }
        }

        // Only create() is run, so the fields are checked as they stand once onCreate has
        // returned.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        for (Field field : SplashActivity.class.getDeclaredFields()) {
            if (field.isAnnotationPresent(Inject.class)) {
                field.setAccessible(true);
                Method binding = bindingOf(field.getType());
                // Identity rather than equality is asserted, so a field holding a second instance
                // of the same type fails.
                assertSame(field.getName(), binding.invoke(component), field.get(splash));
            }
        }

        // The app's one NetworkManager hears connectivity changes.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        MainLooper.idleFor(100);
        assertTrue(app.getNetworkManager().isConnected());
    }

    /**
     * Returns the first no-argument component method whose declared return type is exactly the
     * field type. A supertype or subtype does not match, and no match fails the test with the type
     * named.
     */
    private static Method bindingOf(Class<?> type) {
        for (Method binding : PassengerApplicationComponent.class.getMethods()) {
            if (binding.getParameterCount() == 0 && binding.getReturnType() == type) {
                return binding;
            }
        }
        throw new AssertionError("no binding for " + type);
    }

    /** Stores a token the server refuses, as a session that has expired there would be. */
    private PreferencesManager signInWithAStaleToken(FareApplication app) {
        // The stale token is set both in preferences and on the API manager. This way the outgoing
        // request carries it and the clearing of both can be asserted afterwards.
        PreferencesManager prefs = app.getApplicationComponent().providePreferencesManager();
        Token stale = new Token();
        stale.access_token = "expired";
        stale.token_type = "bearer";
        prefs.setToken(stale);
        app.getApiManager().setTokenAuth(true, stale.access_token);
        return prefs;
    }

    /** Asks for the unrated trips through the app's API, ignoring the answer. */
    private void requestUnratedTrips(FareApplication app) {
        DataManager dataManager = app.getApplicationComponent().provideDataManager();
        // The callbacks are empty because the tests watch only the session side effects of the
        // refused request, not its result.
        dataManager.getUnratedTrips(dataManager.prepareRequest(new ApiRequest<List<TripDetailsResponse>>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onSuccess(List<TripDetailsResponse> response, Response rawResponse) {
            }

            @Override
            public void onFailure(RetrofitError error) {
            }
        }));
    }

    @Test
    public void aSessionTheServerRefusesIsForgottenAndSignInStartsOverAtSplash() {
        FareApplication app = (FareApplication) RuntimeEnvironment.getApplication();
        PreferencesManager prefs = signInWithAStaleToken(app);

        // A plain activity stands in for an open screen. The wait ends when that screen is told to
        // finish, bounded at 10000 ms.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        requestUnratedTrips(app);
        MainLooper.idleUntil(screen::isFinishing, 10000);

        assertNull(prefs.getToken());
        assertFalse(app.getApiManager().hasAuth());
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSessionRefusedWhileNoScreenIsOpenStillStartsSignInOver() {
        FareApplication app = (FareApplication) RuntimeEnvironment.getApplication();
        PreferencesManager prefs = signInWithAStaleToken(app);

        requestUnratedTrips(app);
        // With no screen to watch, the wait polls for the stored token to be cleared instead.
        MainLooper.idleUntil(() -> prefs.getToken() == null, 10000);

        assertFalse(app.getApiManager().hasAuth());
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everyRequestTellsTheTimeInOneFormWhateverTheDevicesLanguage() throws Exception {
        FareApplication app = (FareApplication) RuntimeEnvironment.getApplication();
        Map<String, String> headers = new HashMap<>();
        // The proxy records each addHeader call into the map by name and value. It returns null
        // for every other method, so only headers are captured.
        RequestInterceptor.RequestFacade request = (RequestInterceptor.RequestFacade) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {RequestInterceptor.RequestFacade.class}, (proxy, method, args) -> {
                    if (method.getName().equals("addHeader")) headers.put((String) args[0], (String) args[1]);
                    return null;
                });
        Locale device = Locale.getDefault();
        // The locale is switched only around the intercept and restored in finally, so a failure
        // here cannot leave later tests running under German defaults.
        Locale.setDefault(Locale.GERMANY);
        try {
            app.getApiManager().getApiBuilder().getRequestInterceptor().intercept(request);
        } finally {
            Locale.setDefault(device);
        }
        // Parsing with the US default date-time form throws if the header was written in any other
        // form, which fails the test. A missing header fails it too, because null is passed to
        // parse.
        DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT, Locale.US).parse(headers.get("X-CurrentTime"));
    }

    @Test
    public void aCrashIsLoggedUnderTheAppMethodThatCaughtIt() throws Exception {
        try {
            // The app's default handler is called directly with a made-up exception instead of
            // crashing a thread, so the test keeps running.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("crash"));
        } catch (NullPointerException noPlatformHandler) {
            // The app's handler hands the crash on to Android's, which a test's JVM does not have.
        }

        SQLiteDatabase db = ((LogManager) LogManager.getILogManager()).getDatabase();
        LogTable logTable = new LogTable();
        // The log entry may be written after the call returns, so the table is polled for up to
        // 5000 ms.
        MainLooper.idleUntil(() -> logTable.getLogs(db).stream().anyMatch(log -> log.getJson().contains("Uncaught Exception")), 5000);
        for (Log log : logTable.getLogs(db)) {
            JSONObject entry = new JSONObject(log.getJson());
            // Only entries whose message is exactly the uncaught-exception text are checked. Each
            // must name the handler method as the method that logged it.
            if (entry.getString("Message").equals("Uncaught Exception")) {
                assertEquals("uncaughtException", entry.getString("CodeMethod"));
            }
        }
    }
}
