/*
 * Robolectric tests of the Referrals screen and its share page. signIn starts the main activity
 * for a new passenger and returns that passenger's RideFare ID from the data manager's current
 * user. The first test signs up a second passenger with that ID and reads the expandable list's
 * group and child views straight from its adapter; the second opens the share page and checks the
 * intent each of its three buttons starts.
 */
package com.misazo.ridefare;

import static com.misazo.testsupport.MainScreen.await;
import static com.misazo.testsupport.MainScreen.open;
import static com.misazo.testsupport.MainScreen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.misazo.ridefare.activity.MainActivity;
import com.misazo.ridefare.activity.MainActivity.DrawerPosition;
import com.misazo.ridefare.application.FareApplication;
import com.misazo.testsupport.MainLooper;
import com.misazo.testsupport.RideFareApp;
import com.misazo.testsupport.SignedInMain;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Referrals and sharing: who joined with my RideFare ID, and handing the ID on. */
@RunWith(RobolectricTestRunner.class)
public class ReferralJobsTest {

    @Rule
    public final SignedInMain signedIn = new SignedInMain();

    /**
     * Set by signIn, which every test calls first.
     */
    private MainActivity main;

    @BeforeClass
    public static void startServer() {
        RideFareApp.server();
    }

    private String signIn() {
        main = SignedInMain.start(RideFareApp.newPassenger(false)).get();
        // Read after SignedInMain.start, so the current user is the passenger just created.
        return FareApplication.getInstance().getApplicationComponent().provideDataManager().getCurrentUser().getFareId();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aFriendWhoJoinedWithMyIdIsListedWithTheCreditStillToCome() throws Exception {
        String fareId = signIn();
        // Casey signs up with this ID before the Referrals screen opens, so its first load already
        // lists her, shown as "Casey Test".
        SignedInMain.newPassenger("Casey", fareId);

        open(main, DrawerPosition.REFERRALS);
        ExpandableListView list = await(main, "ReferralsFragment").getView().findViewById(R.id.referralsList);
        // The adapter is set only once the referral data has loaded, so it is polled before use.
        MainLooper.idleUntil(() -> list.getExpandableListAdapter() != null, 10000);
        ExpandableListAdapter groups = list.getExpandableListAdapter();
        // Group views are built straight from the adapter with no convert view, so nothing depends
        // on the list being laid out; group 0 counts the referrals ("1") and group 1 shows the
        // remaining credit.
        View referrals = groups.getGroupView(0, true, null, list);
        assertEquals(main.getString(R.string.referrals), text(referrals, R.id.titleTV));
        assertEquals("1", text(referrals, R.id.subtitleTV));
        assertEquals("Casey Test", text(groups.getChildView(0, 0, true, null, list), R.id.tvClientName));
        View credit = groups.getGroupView(1, false, null, list);
        assertEquals(main.getString(R.string.remainingCredit), text(credit, R.id.titleTV));
        assertEquals("$5.00", text(credit, R.id.subtitleTV));
    }

    @Test
    public void getMoreCreditsSharesMyIdByFacebookTextAndEmail() {
        String fareId = signIn();
        open(main, DrawerPosition.REFERRALS);
        await(main, "ReferralsFragment");
        tap(main, R.id.getMoreCreditsButton);
        View share = await(main, "ShareFragment").getView();
        assertEquals(fareId, text(share, R.id.fareIdTv));

        tap(share.findViewById(R.id.facebookButton));
        // The Facebook and email buttons start a wrapping intent whose EXTRA_INTENT holds the
        // share intent, which is what gets checked; the SMS intent is started directly.
        Intent facebook = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Checked with contains rather than equals: the text carries both the share text with the
        // ID and the download link.
        assertTrue(facebook.getStringExtra(Intent.EXTRA_TEXT).contains(main.getString(R.string.facebookShareText, fareId)));
        assertTrue(facebook.getStringExtra(Intent.EXTRA_TEXT).contains(main.getString(R.string.downloadLink)));

        tap(share.findViewById(R.id.smsButton));
        // getNextStartedActivity takes the started intents in order, so each tap is followed by
        // exactly one read.
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertEquals("sms", sms.getData().getScheme());
        // sms_body is the extra that SMS apps read the message text from.
        assertEquals(main.getString(R.string.smsBody, fareId), sms.getStringExtra("sms_body"));

        tap(share.findViewById(R.id.emailButton));
        Intent email = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", email.getData().getScheme());
        assertEquals(main.getString(R.string.emailShareText, fareId), email.getStringExtra(Intent.EXTRA_TEXT));
    }
}
