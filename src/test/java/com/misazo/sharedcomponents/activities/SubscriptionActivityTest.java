/*
 * Runs a subclass of the library's SubscriptionActivity against the local server and the real
 * DataService and log manager. The tests check that an added Observable reports completion and
 * that a penalty-box error shows a DisplayError fragment and is logged. A logout error should
 * finish the screen, show the session-ended message and start the logout intent. With developer
 * options on, the screen should ask to turn them off and finish. Each test starts activities
 * through start(), so teardown can close every one.
 */
package com.misazo.sharedcomponents.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.misazo.dataservice.DataService;
import com.misazo.dataservice.errorHandling.DisplayError;
import com.misazo.dataservice.errorHandling.serverErrors.LogoutError;
import com.misazo.dataservice.errorHandling.serverErrors.PenaltyBoxError;
import com.misazo.localserver.LocalServer;
import com.misazo.logservice.LogManager;
import com.misazo.logservice.LogService;
import com.misazo.sharedcomponents.R;
import com.misazo.testsupport.MainLooper;
import com.misazo.testsupport.ShadowRxPlatformDependent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatformDependent.class)
public class SubscriptionActivityTest {

    /** An app's screen built on the library's base activity. */
    public static class HostActivity extends SubscriptionActivity {
        /**
         * logCrash stores each throwable here, so a test can count what the base activity
         * reported.
         */
        final List<Throwable> crashes = new ArrayList<>();
        /**
         * Counts onDefaultComplete calls, which the base activity makes when an added Observable
         * completes.
         */
        int completed;

        @Override
        protected void logCrash(Throwable e) {
            crashes.add(e);
        }

        @Override
        public void onDefaultComplete() {
            completed++;
        }

        @Override
        protected Intent getLogOutIntent() {
            // The logout target is a plain Activity, so the test can recognise it by class name in
            // the next started intent.
            return new Intent(this, Activity.class);
        }
    }

    @Before
    public void initialize() {
        // The server is started before DataService is initialized, so the service has something to
        // talk to.
        LocalServer.shared();
        LogService.context = null;
        LogManager.getILogManager().initialize(RuntimeEnvironment.getApplication());
        DataService.getIDataService().initialize(RuntimeEnvironment.getApplication());
        // Runs any work the initializations posted to the main looper before an activity is built.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Every controller from start() is kept, so the After method can tear it down.
     */
    private final List<ActivityController<HostActivity>> started = new ArrayList<>();

    @After
    public void forgetTheApp() {
        // A resumed activity keeps its DataService error listener: close each so later tests don't log off.
        for (ActivityController<HostActivity> controller : started) {
            // Pause, stop and destroy retrace the lifecycle in reverse from the resumed state that
            // setup() left.
            controller.pause().stop().destroy();
        }
        // Later tests start another application: let them set the log service's context again.
        LogService.context = null;
    }

    private HostActivity start() {
        // setup() takes the activity through create, start and resume, so it is listening for
        // DataService errors when the test sends one.
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        started.add(controller);
        return controller.get();
    }

    @Test
    public void keepsSubscriptionsShowsDataErrorsAndLogsOffOnLogoutError() {
        HostActivity activity = start();
        // Observable.just emits and completes as soon as it is subscribed, so completed is already
        // 1 without idling.
        activity.add(Observable.just("done"));
        assertEquals(1, activity.completed);

        PenaltyBoxError penalty = new PenaltyBoxError();
        DataService.getIDataService().sendThrowable(penalty);
        // The penalty error is shown as a DisplayError fragment tagged with that class's name.
        // Waiting for the tag also ensures logCrash has run, so exactly one crash is recorded.
        MainLooper.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(DisplayError.class.getName()) != null, 5000);
        assertEquals(1, activity.crashes.size());

        DataService.getIDataService().sendThrowable(new LogoutError());
        String sessionEnded = activity.getString(com.misazo.dataservice.R.string.logout_session);
        // Logout is confirmed by two signs together: the activity is finishing, and the newest
        // dialog shows the session-ended text. The wait allows up to 5000 ms.
        MainLooper.idleUntil(() -> activity.isFinishing() && sessionEnded.equals(latestDialogMessage()), 5000);
        assertEquals(Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static String latestDialogMessage() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Returns null when no dialog has been shown, so the polling condition above stays false
        // rather than throwing.
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void developerOptionsOnAskToTurnThemOffAndLogOff() {
        // The developer-settings flag is set to 1 before the activity is built, so the check made
        // during setup sees it.
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);

        HostActivity activity = start();

        assertEquals(activity.getString(R.string.turn_off_dev), latestDialogMessage());
        // The dialog and finishing happen during setup itself, so no idling or waiting is needed
        // before these asserts.
        assertTrue(activity.isFinishing());
    }
}
