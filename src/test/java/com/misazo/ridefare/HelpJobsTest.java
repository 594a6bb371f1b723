/*
 * Drives the help screen of a signed-in passenger through Robolectric: links that start web pages,
 * the in-app issue form, the help topics and the legal page. Each test calls help() first, which
 * signs in a new passenger without a card, opens the help drawer entry and waits for the help
 * fragment; it also sets main, which the later steps read. Fragments are found by tag through the
 * shared screen helpers, and the activities a tap starts are read back from the activity's shadow.
 */
package com.misazo.ridefare;

import static com.misazo.testsupport.MainScreen.await;
import static com.misazo.testsupport.MainScreen.awaitToast;
import static com.misazo.testsupport.MainScreen.open;
import static com.misazo.testsupport.MainScreen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.misazo.ridefare.activity.MainActivity;
import com.misazo.ridefare.activity.MainActivity.DrawerPosition;
import com.misazo.testsupport.MainLooper;
import com.misazo.testsupport.RideFareApp;
import com.misazo.testsupport.SignedInMain;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Help: the web issue form and information page, the in-app issue report,
 * the help topics and the legal page. The overview slideshow and the version page
 * are the screens' own tests.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpJobsTest {

    @Rule
    public final SignedInMain signedIn = new SignedInMain();

    private MainActivity main;

    @BeforeClass
    public static void startServer() {
        RideFareApp.server();
    }

    /**
     * Sets main as a side effect, so every test must call it before touching main.
     */
    private View help() {
        main = SignedInMain.start(RideFareApp.newPassenger(false)).get();
        open(main, DrawerPosition.HELP);
        return await(main, "HelpFragment").getView();
    }

    /**
     * The view found by the id must be a TextView; a missing id gives a null pointer, another view
     * type a class cast.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void submitIssueAndInformationOpenTheirWebPages() {
        View help = help();
        tap(help.findViewById(R.id.submitIssueTV));
        // A web link opens no screen of the app; it starts a view intent whose data is the
        // configured URL, taken from the shadow's queue of started activities in order.
        Intent issue = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, issue.getAction());
        assertEquals(main.getString(R.string.submit_issue_url), issue.getDataString());

        tap(help.findViewById(R.id.informationTV));
        assertEquals(main.getString(R.string.information_url), shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void anIssueReportedInTheAppWithoutDetailsIsTicketedAndTheFormCloses() {
        View help = help();
        tap(help.findViewById(R.id.reportIssueTV));
        View form = await(main, "SupportFragment").getView();
        tap(form.findViewById(R.id.lostItemCB));
        // The details are optional: a blank field is sent as none.
        ((EditText) form.findViewById(R.id.moreET)).setText("  ");
        // Submitting waits for the confirmation toast, then up to 10 s for the form fragment to
        // go, after which the help fragment must be back.
        tap(form.findViewById(R.id.submitButton));
        awaitToast(main.getString(R.string.issueReported));
        MainLooper.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("SupportFragment") == null, 10000);
        await(main, "HelpFragment");
    }

    @Test
    public void helpTopicsOpenFromTheServersHelpFileAndLegalFromItsRow() {
        View help = help();
        tap(help.findViewById(R.id.helpTopicsTV));
        ExpandableListView topics = await(main, "InfoFragment").getView().findViewById(R.id.helpList);
        // The three topics come from the help file the test server serves.
        assertEquals(3, topics.getExpandableListAdapter().getGroupCount());
        // A topic with questions under it opens in place; one without opens its details.
        topics.performItemClick(null, 0, 0);
        // Group 0 has questions, so it expands; it is collapsed again because an open group adds
        // child rows and would move group 2 off flat position 2.
        assertTrue(topics.isGroupExpanded(0));
        topics.collapseGroup(0);
        topics.performItemClick(null, 2, 0);
        // Group 2 has no children, so the click opens a details fragment with the topic's title
        // and description from the server file.
        View details = await(main, "HelpDetails").getView();
        assertEquals("Cancellations", text(details, R.id.titleTV));
        assertTrue(text(details, R.id.descTV).startsWith("A ride can be cancelled until it starts."));

        // Going through the drawer again brings back the help fragment so its legal row can be
        // tapped.
        open(main, DrawerPosition.HELP);
        tap(await(main, "HelpFragment").getView().findViewById(R.id.legalTV));
        View legal = await(main, "LegalFragment").getView();
        // The legal fragment's root is a ViewGroup whose first child holds the text; the page
        // title sits in the action bar's custom view.
        assertEquals(main.getString(R.string.legalText), ((TextView) ((ViewGroup) legal).getChildAt(0)).getText().toString());
        assertEquals(main.getString(R.string.legal), text(main.getSupportActionBar().getCustomView(), R.id.titleTV));
    }
}
