/*
 * Loads two fragments through a FragmentHandler made by a small FragmentBuilder subclass into a
 * container with the library's fragment_container id. The first load runs immediately and tags the
 * fragment with getFragmentName. The second load removes that fragment by class and is committed
 * normally, so the looper is idled. Both loads go onto the back stack, so popping once brings the
 * first fragment back.
 */
package com.misazo.sharedcomponents.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import com.misazo.sharedcomponents.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FragmentHandlerTest {

    /** The builder a caller of the library writes. */
    static class Builder extends FragmentBuilder {
        Builder(Fragment fragment) {
            super(fragment);
        }

        @Override
        protected FragmentHandler getNewInstance() {
            // The handler is built from this builder, which is how its chosen options reach the
            // load.
            return new FragmentHandler(this);
        }
    }

    public static class MapFragment extends Fragment {
    }

    public static class HistoryFragment extends Fragment {
    }

    @Test
    public void loadsIntoTheContainerRemovesTheNamedFragmentsAndKeepsTheBackStack() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        FrameLayout container = new FrameLayout(activity);
        // The container takes the id the handler loads fragments into, so findFragmentById can
        // find what was loaded.
        container.setId(R.id.fragment_container);
        activity.setContentView(container);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        MapFragment map = new MapFragment();
        // executeImmediately(true) makes the transaction complete during load, so the asserts
        // below need no idle.
        new Builder(map).addToBackStack(true).executeImmediately(true).build().load(fragmentManager);
        assertSame(map, fragmentManager.findFragmentById(R.id.fragment_container));
        assertSame(map, fragmentManager.findFragmentByTag(FragmentHandler.getFragmentName(MapFragment.class)));

        HistoryFragment history = new HistoryFragment();
        // Without executeImmediately the commit is posted, hence the idle before checking that
        // History replaced the removed Map fragment.
        new Builder(history).removeFragment(MapFragment.class).addToBackStack(true).build().load(fragmentManager);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(history, fragmentManager.findFragmentById(R.id.fragment_container));
        assertFalse(map.isAdded());
        // There is one back-stack entry for each load made with addToBackStack(true).
        assertEquals(2, fragmentManager.getBackStackEntryCount());

        fragmentManager.popBackStackImmediate();
        // Popping reverses the second transaction, so Map is back in the container.
        assertSame(map, fragmentManager.findFragmentById(R.id.fragment_container));
    }
}
