/*
 * Tests the log service under Robolectric. Entries written through Logger land in a SQLite log
 * table, are read back as JSON and are checked for level, trip, location and class. The upload
 * tests start the LogService that initialize asked for and sign in against the shared local server
 * for a token. They then poll the batches that server received until the entry shows up and the
 * table is empty. Before each test the LogManager singleton's database, trip ID and the service
 * context are cleared, so one test's state cannot reach the next. Other tests cover the
 * uncaught-exception handler, the timestamp format, the debug dialog and error dialogs.
 */
package com.misazo.logservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.misazo.localserver.LocalServer;
import com.misazo.logservice.data.DeviceInfo;
import com.misazo.logservice.data.Log;
import com.misazo.logservice.data.logTypes.ErrorLogType;
import com.misazo.logservice.database.tables.LogTable;
import com.misazo.logservice.debugger.FareDebugDialog;
import com.misazo.logservice.debugger.SimpleDebug;
import com.misazo.logservice.errorHandling.AbsError;
import com.misazo.logservice.errorHandling.ErrorFactory;
import com.misazo.logservice.errorHandling.errors.NetworkError;
import com.misazo.testsupport.MainLooper;
import com.misazo.testsupport.ShadowRxPlatformDependent;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatformDependent.class)
public class LogManagerTest {
    /**
     * Used only for counting and reading rows; every call is given the manager's own database.
     */
    private final LogTable logTable = new LogTable();
    /**
     * The shared local server: it answers the login call and keeps every log batch uploaded to it,
     * across tests.
     */
    private LocalServer server;

    @Before
    public void initialize() {
        server = LocalServer.shared();
        // The log manager is a process singleton: start each test as a freshly started app.
        LogService.context = null;
        // Both fields are cleared before initialize, so it starts with no database and no trip
        // left over from an earlier test.
        LogManager.getInstance().sqLiteDatabase = null;
        LogManager.getInstance().tripID = null;
        // Runs after the resets. This call is also what queues the service start that
        // startLogService later reads.
        LogManager.getILogManager().initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void forgetTheApp() {
        // Later tests start another application: let them set the log service's context again.
        LogService.context = null;
    }

    /**
     * Runs the main looper for up to 5000 ms until the table holds exactly count rows, then parses
     * each row's stored JSON. Only an exact match ends the wait early, so an extra or missing row
     * keeps it waiting.
     */
    private List<JSONObject> storedEntries(int count) throws JSONException {
        SQLiteDatabase db = LogManager.getInstance().getDatabase();
        MainLooper.idleUntil(() -> logTable.getLogCount(db) == count, 5000);
        List<JSONObject> entries = new ArrayList<>();
        for (Log log : logTable.getLogs(db)) {
            entries.add(new JSONObject(log.getJson()));
        }
        return entries;
    }

    @Test
    public void loggedMessageIsKeptWithItsLevelAndSessionContext() throws Exception {
        // The trip and position set here are copied into the entry as TripId and Latitude.
        LogManager.getILogManager().setCurrentTripID(42L);
        LogManager.getILogManager().setCurrentGPS(30.27, -97.74);

        new Logger(LogManagerTest.class).error("payment failed", new IllegalStateException("card declined"));

        JSONObject entry = storedEntries(1).get(0);
        assertEquals("payment failed", entry.getString("Message"));
        // The level stored for an error() call.
        assertEquals(70000, entry.getInt("Level"));
        assertEquals(42, entry.getLong("TripId"));
        assertEquals(30.27, entry.getDouble("Latitude"), 0);
        assertEquals(LogManagerTest.class.getName(), entry.getString("CodeClass"));
        // The exception's message is expected inside the stored stack trace text.
        assertTrue(entry.getString("ExceptionStackTrace").contains("card declined"));
    }

    @Test
    public void onlyLevelsFromTheMinimumAreKeptAndAGivenTripIdWins() throws Exception {
        // The app's rule (min_log_level_to_send) keeps warnings and worse.
        LogManager.getILogManager().setCurrentTripID(1L);
        // info and debug fall below the minimum. Only the warn and fatal calls add rows, which is
        // why two rows are awaited.
        Logger logger = new Logger(LogManagerTest.class);

        logger.info("below the minimum");
        logger.warn("at the minimum", 9L);
        // The cast picks the overload that takes a Throwable and passes it null.
        logger.debug("debug", (Throwable) null);
        logger.fatal("above the minimum");

        // Each entry is stored on its own background thread, so they may land in either order.
        List<JSONObject> entries = storedEntries(2);
        // The two rows are matched by message rather than by position.
        JSONObject at = entries.get(0).getString("Message").equals("at the minimum") ? entries.get(0) : entries.get(1);
        JSONObject above = at == entries.get(0) ? entries.get(1) : entries.get(0);
        assertEquals("at the minimum", at.getString("Message"));
        // The trip ID passed to warn (9) replaces the current trip (1). The fatal entry, logged
        // with no trip, keeps 1.
        assertEquals(9, at.getLong("TripId"));
        assertEquals("above the minimum", above.getString("Message"));
        assertEquals(1, above.getLong("TripId"));
    }

    /** Signs the passenger in, so that log uploads carry a token. */
    private void signIn() throws Exception {
        // Posts a password-grant form to the server's /api/Login and reads access_token from the
        // JSON reply.
        Response login = new OkHttpClient().newCall(new Request.Builder().url(server.url() + "/api/Login")
                .post(new FormBody.Builder().add("grant_type", "password").add("username", "sam.rivera@example.com")
                        .add("password", "ride1001").build()).build()).execute();
        // Log uploads carry this token.
        LogManager.getILogManager().setAuthToken(new JSONObject(login.body().string()).getString("access_token"));
    }

    /** Android starts the service initialize asked for. */
    private ServiceController<LogService> startLogService() {
        // Returns the intent that initialize queued. It is then created and given a start command
        // with flags 0 and start id 1.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        return Robolectric.buildService(LogService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void storedLogsAreUploadedWithTheTokenAndDeviceInfoThenCleared() throws Exception {
        signIn();
        new Logger(LogManagerTest.class).error("upload me");
        storedEntries(1);

        ServiceController<LogService> service = startLogService();
        SQLiteDatabase db = LogManager.getInstance().getDatabase();
        // Both conditions are awaited, because the rows are deleted only after the upload:
        // checking just one could pass before the other is true.
        MainLooper.idleUntil(() -> uploaded("upload me") != null && logTable.getLogCount(db) == 0, 10000);

        JsonNode batch = uploaded("upload me");
        // Device fields sit on the batch; the entries sit in its Entries array.
        assertEquals("Android", batch.path("OS").asText());
        assertEquals("1.0", batch.path("AppVersion").asText());
        assertEquals(70000, batch.path("Entries").get(0).path("Level").asInt());
        assertEquals(0, logTable.getLogCount(LogManager.getInstance().getDatabase()));
        service.destroy();
    }

    @Test
    public void logsTheServerRefusesAreKeptAndGoUpOnTheNextTry() throws Exception {
        // The server refuses this token, so the upload fails and the row must stay in the table.
        LogManager.getILogManager().setAuthToken("not-a-session");
        new Logger(LogManagerTest.class).error("keep me");
        storedEntries(1);

        ServiceController<LogService> service = startLogService();
        // Gives the refused upload 1.5 s to fail before the row count is checked.
        MainLooper.idleFor(1500);
        assertEquals(1, logTable.getLogCount(LogManager.getInstance().getDatabase()));

        signIn();
        // A second start command, start id 2, after a real token is set: the kept row goes up
        // then.
        service.startCommand(0, 2);
        MainLooper.idleUntil(() -> uploaded("keep me") != null, 10000);
        service.destroy();
    }

    @Test
    public void aLogIsStoredWithoutWaitingForTheMainThread() throws Exception {
        new Logger(LogManagerTest.class).error("stored in the background");
        SQLiteDatabase db = LogManager.getInstance().getDatabase();
        // The main looper is not run here.
        long end = System.currentTimeMillis() + 5000;
        // Sleeps in 10 ms steps for up to 5000 ms without idling the looper. The row can only
        // appear if storing never waits on posted main-thread work.
        while (logTable.getLogCount(db) == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals(1, logTable.getLogCount(db));
    }

    /**
     * Returns the first batch the server holds with an entry whose Message matches, or null. A
     * batch with no Entries gives a missing node, which yields no elements.
     */
    private JsonNode uploaded(String message) {
        for (JsonNode batch : server.uploadedLogs()) {
            for (JsonNode entry : batch.path("Entries")) {
                if (message.equals(entry.path("Message").asText())) {
                    return batch;
                }
            }
        }
        return null;
    }

    @Test
    public void uncaughtExceptionIsKeptAsFatalThenHandedToThePreviousHandler() throws Exception {
        // The current default handler is saved and restored in finally, so later tests keep it.
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new ArrayList<>();
        // A recording handler stands in as the previous handler that setUncaughtExceptionHandler
        // should pass exceptions on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
        try {
            LogManager.getILogManager().setUncaughtExceptionHandler();
            RuntimeException crash = new RuntimeException("crash");

            // Calls the installed handler directly, so no thread dies.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

            // Checked before the stored row is awaited: the handover happens within the call.
            assertSame(crash, handedOn.get(0));
            JSONObject entry = storedEntries(1).get(0);
            // An uncaught exception is stored at level 110000 with a fixed message.
            assertEquals(110000, entry.getInt("Level"));
            assertEquals("Uncaught Exception", entry.getString("Message"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }

    @Test
    public void aLogTimeStampCarriesItsMillisecondsAsTheLeadingFractionDigits() throws Exception {
        // 1483646645123 ms leaves 123 ms. Its 1483646645 seconds leave 5 after dividing by 60, so
        // with a whole-minute zone offset the stamp reads :05.1230000. That is the 123 ms padded
        // to seven fraction digits, then a four-digit offset.
        new Logger(LogManagerTest.class).log(new ErrorLogType("m", "timed")
                .setTimeStamp(new Date(1483646645123L)));
        String stamp = storedEntries(1).get(0).getString("TimeStamp");
        assertTrue(stamp, stamp.matches(".*:05\\.1230000[+-]\\d{4}"));
    }

    @Test
    public void aBatchSizeOfLogsGoesUpAsOneBodyAndNoEmptyOne() throws Exception {
        signIn();
        Logger logger = new Logger(LogManagerTest.class);
        // 50 entries must go up in one body, with no further body, even an empty one, in the extra
        // second.
        for (int i = 0; i < 50; i++) {
            logger.error("batch " + i);
        }
        storedEntries(50);
        // The server keeps batches from earlier tests, so only those after this index are counted.
        int before = server.uploadedLogs().size();

        ServiceController<LogService> service = startLogService();
        MainLooper.idleUntil(() -> uploaded("batch 0") != null, 10000);
        // An extra second in which a stray second body would arrive.
        MainLooper.idleFor(1000);

        List<JsonNode> batches = server.uploadedLogs().subList(before, server.uploadedLogs().size());
        assertEquals(1, batches.size());
        assertEquals(50, batches.get(0).path("Entries").size());
        service.destroy();
    }

    @Test
    public void theDebugMenuKeepsItsRowsWhenTheScreenTurns() {
        ActivityController<FragmentActivity> screen =
                Robolectric.buildActivity(FragmentActivity.class).setup();
        LogManager.getILogManager().getDebugMenu("D-1", "P-2").show(screen.get().getSupportFragmentManager(), "debug");
        shadowOf(Looper.getMainLooper()).idle();

        // recreate builds a new activity. The dialog has to come back in the new fragment manager
        // under the same tag, with its rows.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        FareDebugDialog dialog = (FareDebugDialog) screen.get().getSupportFragmentManager().findFragmentByTag("debug");
        RecyclerView list = (RecyclerView) dialog.getView().findViewById(R.id.recyclerDebug);
        // The adapter's count is checked, not the child views, so no layout pass is needed.
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void aHostWhoseLabelIsPlainTextStillGetsItsDeviceInfo() {
        Application app = RuntimeEnvironment.getApplication();
        // With no label resource, DeviceInfo must take the app name from the plain-text label.
        app.getApplicationInfo().labelRes = 0;
        app.getApplicationInfo().nonLocalizedLabel = "RideFare";
        assertEquals("RideFare", new DeviceInfo(app).getAppName());
    }

    @Test
    public void debugMenuListsAppInfoTheIdsAndTheCallersEntries() {
        // Trip 7 is expected in the trip ID row.
        LogManager.getILogManager().setCurrentTripID(7L);
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);

        FareDebugDialog dialog = LogManager.getILogManager().getDebugMenu("D-1", "P-2",
                new SimpleDebug(R.string.app_name_label, "extra"));
        dialog.show(activity.getSupportFragmentManager(), "debug");
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = (RecyclerView) dialog.getView().findViewById(R.id.recyclerDebug);
        // Measuring and laying out at 1080 × 5000 px gives room for every row, so child indexes
        // match row positions. Eleven rows are expected: the one extra entry is added after the
        // ten of the earlier test.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 5000);
        assertEquals(11, list.getChildCount());
        // The driver, passenger and trip rows follow the seven rows before them, and the caller's
        // SimpleDebug comes last.
        assertRow(list.getChildAt(7), R.string.driver_id_label, "D-1");
        assertRow(list.getChildAt(8), R.string.passenger_id_label, "P-2");
        assertRow(list.getChildAt(9), R.string.trip_id_label, "7");
        assertRow(list.getChildAt(10), R.string.app_name_label, "extra");
    }

    /**
     * Compares a row's label with the resource string and its message text.
     */
    private static void assertRow(View row, int label, String message) {
        assertEquals(row.getContext().getString(label), ((TextView) row.findViewById(R.id.txtLabel)).getText().toString());
        assertEquals(message, ((TextView) row.findViewById(R.id.txtMessage)).getText().toString());
    }

    @Test
    public void errorBodyGivesItsFirstMessageAndAnErrorShowsInADialog() {
        ErrorFactory<NetworkError> factory = new ErrorFactory<>();
        // A body with a top-level Messages array gives that message.
        assertEquals("Top", factory.getError("{\"Messages\":[\"Top\"]}", NetworkError.class).getErrorMessage());
        // A body that has only Properties gives the message listed under the Email property.
        assertEquals("Email is taken", factory.getError(
                "{\"Properties\":[{\"Name\":\"Email\",\"Messages\":[\"Email is taken\"]}]}", NetworkError.class).getErrorMessage());

        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // An inline AbsError that only supplies a title and message. displayErrorMessage must show
        // them in an AlertDialog with a Close button, and the dialog appears once the looper is
        // idled.
        new AbsError() {
            @Override
            public String getErrorTitle() {
                return "Payment";
            }

            @Override
            public String getErrorMessage() {
                return "Card declined";
            }
        }.displayErrorMessage(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Payment", shadowOf(dialog).getTitle().toString());
        assertEquals("Card declined", shadowOf(dialog).getMessage().toString());
        assertEquals("Close", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }
}
