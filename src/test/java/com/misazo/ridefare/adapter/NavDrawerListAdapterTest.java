/*
 * Checks the navigation drawer's adapter through the list view it backs in a signed-in main
 * screen. The adapter has eight rows, and a help row shows its title with the subtext hidden.
 * After the trip status is set to en route, the same adapter renders the home row with the
 * go-to-map title. Tapping the help row then opens the fragment tagged for help. Row positions
 * come from the main activity's drawer position enum, so the test follows the enum rather than
 * fixed numbers.
 */
package com.misazo.ridefare.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.misazo.ridefare.R;
import com.misazo.ridefare.activity.MainActivity;
import com.misazo.ridefare.entities.TripStatus;
import com.misazo.testsupport.MainLooper;
import com.misazo.testsupport.RideFareApp;
import com.misazo.testsupport.SignedInMain;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavDrawerListAdapterTest {

    @Rule
    public final SignedInMain signedIn = new SignedInMain();

    @BeforeClass
    public static void startServer() {
        RideFareApp.server();
    }

    @Test
    public void theDrawerListsTheMainScreensFollowsTheTripAndOpensTheOneTapped() {
        MainActivity main = SignedInMain.start(RideFareApp.SEED_PASSENGER_PHONE).get();
        ListView drawer = main.findViewById(R.id.listView);
        // The list view hands back a header-wrapping adapter, so the drawer's own adapter is taken
        // from inside it before its rows are counted.
        NavDrawerListAdapter adapter = (NavDrawerListAdapter) ((HeaderViewListAdapter) drawer.getAdapter()).getWrappedAdapter();
        assertEquals(8, adapter.getCount());
        // A null convert view makes the adapter build a fresh row, so the row reflects the
        // adapter's current data.
        View helpRow = adapter.getView(MainActivity.DrawerPosition.HELP.getPos(), null, drawer);
        assertEquals(main.getString(R.string.help), ((TextView) helpRow.findViewById(R.id.titleTV)).getText().toString());
        assertEquals(View.GONE, helpRow.findViewById(R.id.subtextTV).getVisibility());

        // The same list is refilled in place when a trip starts, and the adapter shows it.
        main.setNavDrawerTripStatus(TripStatus.EN_ROUTE);
        MainLooper.idleFor(100);
        // This reads the home row again after the status change with no new adapter set, so a
        // passing check shows the list was refilled in place.
        View homeRow = adapter.getView(MainActivity.DrawerPosition.HOME.getPos(), null, drawer);
        assertEquals(main.getString(R.string.goToMap), ((TextView) homeRow.findViewById(R.id.titleTV)).getText().toString());

        // The click carries the enum position and an id of 0, and the adapter position is passed
        // to the list unchanged.
        drawer.performItemClick(helpRow, MainActivity.DrawerPosition.HELP.getPos(), 0);
        MainLooper.idleFor(300);
        // The fragment is found by its tag, so this only passes if the help screen is added under
        // exactly that tag.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("HelpFragment"));
    }
}
