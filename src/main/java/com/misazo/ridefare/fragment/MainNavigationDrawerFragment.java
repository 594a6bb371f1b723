/*
 * Runs the app's side navigation drawer: a profile header, a list of nav items with a sign-out
 * footer, and the toolbar toggle that opens and closes the drawer. The hosting activity must
 * implement NavigationDrawerListener, which onAttach checks, and must call setUp with the drawer
 * container id, the DrawerLayout and the items before the drawer is used. setUp wires the toggle,
 * whose callbacks keep mIsDrawerOpen and the options menu in step with the drawer. Row taps and
 * header taps go through selectItem, which marks the row, closes the drawer and tells the
 * listener; selectItemNoNavigation marks and closes without telling it.
 */
package com.misazo.ridefare.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misazo.ridefare.R;
import com.misazo.ridefare.activity.MainActivity;
import com.misazo.ridefare.activity.SplashActivity;
import com.misazo.ridefare.adapter.NavDrawerListAdapter;
import com.misazo.ridefare.adapter.NavItem;
import com.misazo.ridefare.dagger.MainActivityComponent;
import com.misazo.ridefare.entities.Passenger;
import com.misazo.sharedcomponents.utilities.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MainNavigationDrawerFragment extends BaseFragment {

    public final static String TAG = "MainNavigationDrawerFragment";

    /**
     * Stays null until injection runs in onActivityCreated or setUp; it is used to hide the
     * keyboard when the drawer opens.
     */
    @Inject
    InputMethodManager mInputMethodManager;

    @Bind(R.id.profileLayout)
    RelativeLayout mProfileHeader;

    @Bind(R.id.listView)
    ListView mDrawerListView;

    @Bind(R.id.userImage)
    ImageView mUserIV;

    @Bind(R.id.usernameTV)
    TextView mUsernameTV;

    @Bind(R.id.userRatingTV)
    TextView mUserRatingTV;

    /**
     * Looked up in setUp and passed to closeDrawer, so it is null until setUp runs.
     */
    private View mFragmentContainerView;
    /**
     * Tracked by the toggle callbacks rather than read from the DrawerLayout; onPrepareOptionsMenu
     * decides from this flag.
     */
    private boolean mIsDrawerOpen = false;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * The attached activity, cast in onAttach and cleared in onDetach, which is why selectItem
     * checks it for null.
     */
    private NavigationDrawerListener mListener;
    /**
     * Replaced on every setNavItems call; notifyAdapterDataSetChanged needs setUp or setNavItems
     * to have run first.
     */
    private NavDrawerListAdapter mListAdapter;

    public MainNavigationDrawerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed for onPrepareOptionsMenu and onOptionsItemSelected to be called, and the latter
        // is how toolbar home taps reach the drawer toggle.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_main_navigation_drawer, container, false);
        ButterKnife.bind(this, rootView);

        // Set after ButterKnife.bind, so this listener takes the place of the one the binder
        // attached to the same view; header taps go to selectItem with position -1.
        mProfileHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectItem(-1);
            }
        });

        // Added as a list footer here, in onCreateView, before setUp sets the adapter, which older
        // ListView versions require for footers.
        View footerView = inflater.inflate(R.layout.sign_out_footer, null, false);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent carries NEW_TASK and CLEAR_TASK, so the splash screen it names would
                // start in a fresh task with the current activity stack removed.
                mDataManager.logout(getActivity(), new Intent(getActivity(), SplashActivity.class).setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        });
        mDrawerListView.addFooterView(footerView);

        mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mInputMethodManager is filled by this injection; setUp repeats it in case setUp runs
        // first.
        getComponent(MainActivityComponent.class).inject(this);
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.fare);
    }

    public boolean isDrawerOpen() {
        return mIsDrawerOpen;
    }

    /**
     * Changes nothing when there is no current passenger, and loads the photo only when an image
     * path exists, leaving any earlier image in place; Picasso crops it to a circle through
     * CircleTransform.
     */
    public void updateUserInfo() {
        Passenger currentPassenger = mDataManager.getCurrentUser();
        if (currentPassenger != null) {
            mUsernameTV.setText(currentPassenger.getFirstName().toUpperCase());
            mUserRatingTV.setText(mTextUtils.getPrintableRating(currentPassenger.getRating()));
            String photoUrl = currentPassenger.getImagePath();
            if (photoUrl != null) {
                Picasso.with(mActivity).load(photoUrl).transform(new CircleTransform()).into(mUserIV);
            }
        }
    }

    /**
     * Must run after onCreateView, since it uses the bound list view, and while mActivity is set.
     * It injects again when the fragment is already added, so the keyboard manager exists even if
     * this runs before onActivityCreated.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, List<NavItem> navItems) {

        if (isAdded()) {
            getComponent(MainActivityComponent.class).inject(this);
        }

        updateUserInfo();

        mFragmentContainerView = mActivity.findViewById(fragmentId);
        mDrawerLayout = drawerLayout;

        setNavItems(navItems);

        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        // set up the action bar to show the drawer toggle
        if (mActionBar != null) {
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setHomeAsUpIndicator(R.drawable.hamburger);
            mActionBar.setTitle("");
        }

        // The toggle is both the drawer listener and the handler of the toolbar home item; its
        // callbacks keep mIsDrawerOpen in step.
        mDrawerToggle = new ActionBarDrawerToggle(
                mActivity,
                mDrawerLayout,
                R.string.nav_drawer_open,
                R.string.nav_drawer_close) {

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Drawer events can arrive after the fragment is no longer added, so state and
                // menu updates stop then.
                if (!isAdded()) {
                    return;
                }
                mIsDrawerOpen = false;
                // invalidateOptionsMenu makes onPrepareOptionsMenu run again, where the open flag
                // decides whether the menu is emptied.
                mActivity.invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Uses the drawerLayout parameter captured from setUp, and runs before the isAdded
                // check, so the keyboard is hidden even when the fragment is not added.
                mInputMethodManager.hideSoftInputFromWindow(drawerLayout.getWindowToken(), 0);
                if (!isAdded()) {
                    return;
                }
                mIsDrawerOpen = true;
                mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
                mActivity.invalidateOptionsMenu();
            }
        };

        // syncState is posted to run on a later pass of the UI thread, after the current layout
        // work, so the hamburger icon matches the drawer's real state.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });

        // Replaces any earlier drawer listener, so only this toggle receives open and close
        // events.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    /**
     * Builds a new adapter on each call rather than updating the old one, so it can swap the whole
     * item list after setUp.
     */
    public void setNavItems(List<NavItem> navItems) {
        mListAdapter = new NavDrawerListAdapter(mActivity, navItems);
        mDrawerListView.setAdapter(mListAdapter);
    }

    /**
     * Each step is null-checked, so a call before setUp or after detach does only the parts it
     * can.
     */
    private void selectItem(int position) {
        if (mDrawerListView != null) {
            mDrawerListView.setItemChecked(position, true);
        }
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
        if (mListener != null) {
            // The raw list position, -1 for the header, is what MainActivity.DrawerPosition.get
            // maps to a drawer entry.
            mListener.onNavigationDrawerItemSelected(MainActivity.DrawerPosition.get(position));
        }
    }

    /**
     * Marks the row for a screen reached by other means and closes the drawer without calling the
     * listener, so no second navigation is triggered; the header background is set with no null
     * check, so the views must be bound.
     */
    public void selectItemNoNavigation(MainActivity.DrawerPosition position) {

        mProfileHeader.setBackgroundColor(getResources().getColor(R.color.black));
        if (mDrawerListView != null) {
            mDrawerListView.setItemChecked(position.getPos(), true);
        }
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
    }

    public void notifyAdapterDataSetChanged() {
        // Observable.just emits once, and subscribeOn the main thread makes the notify call run on
        // the Android main thread, where adapter changes must happen.
        Observable.just(null).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                mListAdapter.notifyDataSetChanged();
            }
        });
    }

    ////////////////////////// Butterknif onClick listeners ////////////////////////////////////////////////////////////

    @OnClick(R.id.profileLayout)
    void onProfileClicked() {

        // The back stack is cleared first, so the profile screen is shown as the only entry.
        mFragmentBackStackController.clearFragmentBackStack();
        mFragmentBackStackController.displayFragment("ProfileFragment", true);

        if (mDrawerListView != null) {
            mDrawerListView.setItemChecked(-1, true);
        }
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
    }


    ////////////////////// Toolbar menu ///////////////////////////

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        // While the drawer is open the toolbar actions are removed and the header refreshed, so
        // user changes show the next time the drawer opens.
        if (isDrawerOpen()) {
            menu.clear();
            updateUserInfo();
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toggle handles the home item first and returns true when it consumed the tap by
        // opening or closing the drawer.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    ////////////////////////// Activity Callbacks ///////////////////////////////////////////////////////

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A wrong activity type fails here at attach time, with the cast error rethrown under a
        // clearer message.
        try {
            mListener = (NavigationDrawerListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to a detached activity; selectItem then skips
        // the callback.
        mListener = null;
    }

    /**
     * Callbacks interface that all activities using this fragment must implement.
     */
    public static interface NavigationDrawerListener {

        /**
         * Receives the drawer entry mapped from the tapped list position by selectItem.
         */
        void onNavigationDrawerItemSelected(MainActivity.DrawerPosition position);
    }
}
