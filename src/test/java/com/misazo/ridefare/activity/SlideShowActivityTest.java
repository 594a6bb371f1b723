/*
 * Checks that the app overview is reached from the help screen and runs as a slide show until it
 * is closed. The test signs a passenger in and selects help in the navigation drawer. It taps the
 * overview entry and confirms that the started intent targets the slide show activity. It then
 * builds that activity from the same intent and pages through its three slides before closing it.
 */
package com.misazo.ridefare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.misazo.ridefare.R;
import com.misazo.testsupport.MainLooper;
import com.misazo.testsupport.RideFareApp;
import com.misazo.testsupport.SignedInMain;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlideShowActivityTest {

    @Rule
    public final SignedInMain signedIn = new SignedInMain();

    /**
     * Runs once for the class, so the server exists before the rule and each test sign in against
     * it.
     */
    @BeforeClass
    public static void startServer() {
        RideFareApp.server();
    }

    @Test
    public void helpsAppOverviewShowsTheSlidesUntilClosed() {
        MainActivity main = SignedInMain.start(RideFareApp.SEED_PASSENGER_PHONE).get();
        main.onNavigationDrawerItemSelected(MainActivity.DrawerPosition.HELP);
        // Lets the main looper run the work posted by the drawer selection, so the help view with
        // the overview entry is in place before it is looked up.
        MainLooper.idleFor(300);
        main.findViewById(R.id.appOverviewTV).performClick();
        MainLooper.idleFor(300);

        Intent overview = shadowOf(main).getNextStartedActivity();
        assertEquals(SlideShowActivity.class.getName(), overview.getComponent().getClassName());
        // Robolectric only records the started intent without launching it, so the test builds the
        // activity itself from that intent.
        SlideShowActivity slides = Robolectric.buildActivity(SlideShowActivity.class, overview).setup().get();
        ViewPager pager = slides.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // Index 2 is the last of the three pages counted just above.
        pager.setCurrentItem(2);
        MainLooper.idleFor(300);
        assertEquals(2, pager.getCurrentItem());

        // Finishing is checked rather than destruction, since the close click only asks the
        // activity to finish.
        slides.findViewById(R.id.closeButton).performClick();
        MainLooper.idleFor(100);
        assertTrue(slides.isFinishing());
    }
}
