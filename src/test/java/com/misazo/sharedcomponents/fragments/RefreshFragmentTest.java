/*
 * Adds a RefreshFragment subclass to an activity and checks its empty-versus-list handling. The
 * subclass's load reports how many trips it has and turns off the refresh spinner. With no trips,
 * the fragment should show the no-internet message and hide the list. After a trip is added and
 * refresh() is called, the list should show instead. The load counter confirms that showing the
 * fragment and refreshing each load exactly once.
 */
package com.misazo.sharedcomponents.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.misazo.sharedcomponents.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RefreshFragmentTest {

    /** A list screen as a caller of the library writes it: its load reports how many rows came. */
    public static class TripsFragment extends RefreshFragment {
        /**
         * The fake data source: its size at load time decides between the empty message and the
         * list.
         */
        final List<String> trips = new ArrayList<>();
        int loads;

        @Override
        protected Subscription getDataSubscription() {
            loads++;
            // Observable.just delivers its value as soon as subscribe is called. handleNoItems
            // gets 0 on the first load and 1 after a refresh, and hideRefresh stops the spinner
            // either way.
            return Observable.just(trips.size()).subscribe(size -> {
                handleNoItems(size, R.string.no_internet);
                hideRefresh();
            });
        }
    }

    @Test
    public void loadsWhenShownShowsTheEmptyMessageAndTheListAfterARefresh() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        TripsFragment fragment = new TripsFragment();
        // commitNow attaches the fragment before returning, so its views exist, and the idle lets
        // the first load run.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        // Being shown triggered exactly one load, whose size of 0 produced the message.
        assertEquals(1, fragment.loads);
        assertEquals(activity.getString(R.string.no_internet), fragment.txtMessage.getText().toString());
        assertEquals(View.VISIBLE, fragment.layoutNoText.getVisibility());
        assertEquals(View.GONE, fragment.recyclerView.getVisibility());
        assertFalse(fragment.layoutRefresh.isRefreshing());

        fragment.trips.add("Airport");
        // refresh() calls getDataSubscription again, this time with one trip, so the list replaces
        // the message.
        fragment.refresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, fragment.loads);
        assertEquals(View.GONE, fragment.layoutNoText.getVisibility());
        assertEquals(View.VISIBLE, fragment.recyclerView.getVisibility());
        assertFalse(fragment.layoutRefresh.isRefreshing());
    }
}
