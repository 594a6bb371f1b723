/*
 * Base for the app's activities: it sets up a custom action bar, wires Dagger injection through
 * setupComponent, and runs its own fragment navigation. The shown fragment's entry waits in
 * mPendingBackStackObject and is pushed onto mFragmentBackStack only when another screen replaces
 * it. onResume and onPause register and remove the data-service error listener and the push
 * engagement listener as pairs. Engagement notifications appear as a dialog that closes itself
 * after 7 seconds, data errors are logged and shown as popups when displayable, and alerts and
 * toasts are moved to the main thread before showing.
 */
package com.misazo.ridefare.activity;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.misazo.dataservice.DataService;
import com.misazo.dataservice.errorHandling.DisplayError;
import com.misazo.dataservice.interfaces.AbsDataError;
import com.misazo.logservice.LogManager;
import com.misazo.logservice.Logger;
import com.misazo.logservice.interfaces.ILogger;
import com.misazo.ridefare.R;
import com.misazo.ridefare.application.DataManager;
import com.misazo.ridefare.application.FareApplication;
import com.misazo.ridefare.controls.ConfirmationDialogFragment;
import com.misazo.ridefare.controls.ConfirmationListener;
import com.misazo.ridefare.controls.EngagementNotificationDialog;
import com.misazo.ridefare.controls.SingleOptionOverlayDialog;
import com.misazo.ridefare.dagger.ActivityModule;
import com.misazo.ridefare.dagger.PassengerActivityComponent;
import com.misazo.ridefare.dagger.PassengerApplicationComponent;
import com.misazo.ridefare.entities.NotificationItem;
import com.misazo.ridefare.gcm.PushManager;
import com.misazo.ridefare.utils.TripState;

import java.util.Iterator;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The base activity class that all activities derive from. Provides the custom action bar
 * and allows for sub classes to use resources from dagger.
 */
public abstract class BaseActivity extends AppCompatActivity implements FragmentBackStackController, LoadingDialogManager, PushManager.EngagementNotificationListener {
    /**
     * Static, so the IDs are shared by every activity instance; they start as null and are passed
     * unchanged to the debug menu.
     */
    public static String driverID = null;
    public static String passengerID = null;
    /**
     * The entry for the fragment now on screen, if it was shown with addToBack. It moves onto
     * mFragmentBackStack only when a different tag is displayed, and null means the current screen
     * will not be returned to.
     */
    protected FragmentBackStackObject mPendingBackStackObject;
    protected PassengerActivityComponent mPassengerActivityComponent;
    protected Fragment mCurrentFragment;
    /**
     * Created in onCreate; holds the screens to return to, with the most recent on top, and goBack
     * pops from it.
     */
    protected Stack<FragmentBackStackObject> mFragmentBackStack;
    protected TripState tripState;
    private ILogger iLogger = new Logger(BaseActivity.class);
    protected EngagementNotificationDialog engagementNotificationDialog;
    private Subscription engagementNotificationSubscription;
    /**
     * Assigned only through member injection, so it is null until injection has run for this
     * instance.
     */
    @Inject
    protected PushManager mPushManager;
    @Inject
    protected DataManager mDataManager;
    @Inject
    FragmentManager mFragmentManager;

    public void onResume() {
        super.onResume();
        // onPause removes this same listener and the same absDataError instance, so registration
        // and removal stay paired across each resume.
        mPushManager.addEngagementNotificationListener(this);
        DataService.getIDataService().addErrorListener(
                this, absDataError);
        FareApplication.activityResumed();
    }

    // region Creation and Initialization Methods

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupComponent is the only hook here that receives the application component.
        // mPushManager, used in onResume, is set only by member injection, so that injection must
        // be done by then or onResume throws NullPointerException.
        this.setupComponent(getApplicationComponent());

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            // The inflated layout must contain R.id.titleTV, which setTitle(String) looks up in
            // this custom view.
            View view = getLayoutInflater().inflate(R.layout.action_bar, null);
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                    ActionBar.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER);
            supportActionBar.setCustomView(view, params);
            supportActionBar.setDisplayShowCustomEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        tripState = TripState.getInstance();

        mFragmentBackStack = new Stack<FragmentBackStackObject>();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_debug:
                // Opens the debug dialog with the static driver and passenger IDs and no IDebug
                // entries; returning true marks the item as handled.
                LogManager.getILogManager().getDebugMenu(driverID, passengerID).show(getSupportFragmentManager(), BaseActivity.class.getName());
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void setTitle(@StringRes int titleId) {
        // Resolving the resource to a String binds the call to the String overload below rather
        // than Activity's CharSequence setTitle. That puts the text in the custom title view,
        // since the default title is hidden in onCreate.
        setTitle(getString(titleId));
    }

    protected void setTitle(String title) {
        // With no action bar the title is silently ignored.
        if (getSupportActionBar() != null) {
            TextView titleTV = (TextView) getSupportActionBar().getCustomView()
                    .findViewById(R.id.titleTV);
            titleTV.setText(title);
        }
    }

    protected abstract void setupComponent(PassengerApplicationComponent applicationComponent);

    // endregion

    // region Life cycle methods


    @Override
    protected void onPause() {
        DataService.getIDataService().removeErrorListener(
                this, absDataError);
        // Once the listener is removed, data errors arriving while paused are no longer turned
        // into popups on this activity.
        iLogger.debug("onPause");
        super.onPause();
        // Closes any open engagement dialog and drops the listener, so notifications received
        // while paused do not open a dialog here.
        dismissEngagementDialog();
        mPushManager.removeEngagementNotificationListener(this);
        FareApplication.activityPaused();
    }

    @Override
    protected void onDestroy() {
        // Stops a pending auto-dismiss timer so it cannot fire after the activity is gone.
        if (engagementNotificationSubscription != null) {
            engagementNotificationSubscription.unsubscribe();
        }
        System.gc();
        super.onDestroy();
    }


    // endregion

    // region Fragment Navigation Methods

    /**
     * This method will hand the displaying of a new fragment. The same fragment will not be recreated unless we are leaving and returning to the screen.
     *
     * @param fragmentTag Tag of the fragment to show.
     * @param addToBack   Determines whether or not the fragment is automatically added to the back stack. Useful when fragments overlap each other.
     */
    @Override
    public void displayFragment(String fragmentTag, boolean addToBack) {
        displayFragment(fragmentTag, null, addToBack);
    }

    /**
     * This method will hand the displaying of a new fragment. The same fragment will not be recreated unless we are leaving and returning to the screen.
     *
     * @param fragmentTag Tag of the fragment to show.
     * @param fragBundle  Bundle of arguments for the fragment. Only used if the fragment has not yet been created or it is being shown for the first time.
     * @param addToBack   Determines whether or not the fragment is automatically added to the back stack. Useful when fragments overlap each other.
     */
    @Override
    public void displayFragment(String fragmentTag, Bundle fragBundle, boolean addToBack) {
        displayFragment(fragmentTag, fragBundle, addToBack, true);
    }

    @Override
    public void displayFragment(String fragmentTag, Bundle fragBundle, boolean addToBack, boolean clearIdenticalFragsFromBackstack) {
        // Reuses a fragment the manager already holds under this tag, and only a newly built one
        // from getHostedFragment receives fragBundle, so the bundle is ignored for a reused
        // fragment. A tag that getHostedFragment maps to null leaves the screen and both
        // back-stack fields unchanged.
        Fragment frag = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (frag == null) {
            frag = getHostedFragment(fragmentTag);
            if (frag != null && fragBundle != null) {
                frag.setArguments(fragBundle);
            }
        }

        if (frag != null) {
            // Example: show A, then B, then A, all with addToBack and clearing. Showing B pushes
            // A, giving stack [A] with B pending. Showing A again pushes B to get [A, B], then
            // makes A pending and removes A from the stack, leaving [B]. Going back then shows B
            // with an empty stack.
            mCurrentFragment = frag;
            // A screen shown again in its own place is not stacked under itself, so going back
            // never returns to the current screen.
            if (mPendingBackStackObject != null && !mPendingBackStackObject.FragTag.equals(fragmentTag)) {
                // Removing earlier entries with the pending tag before pushing keeps the pushed
                // screen in the stack only once.
                if (clearIdenticalFragsFromBackstack) {
                    Iterator<FragmentBackStackObject> iterator = mFragmentBackStack.iterator();
                    while (iterator.hasNext()) {
                        FragmentBackStackObject existingObject = iterator.next();
                        if (mPendingBackStackObject.FragTag.equals(existingObject.FragTag)) {
                            iterator.remove();
                        }
                    }
                }
                mFragmentBackStack.push(mPendingBackStackObject);
            }
            // With addToBack false the pending entry is cleared, so this screen is skipped when
            // the user later leaves it and goes back.
            if (addToBack) {
                // The bundle is kept with the entry so goBack can rebuild the screen with the same
                // arguments if the manager no longer holds the fragment.
                mPendingBackStackObject = new FragmentBackStackObject(fragmentTag, fragBundle);
                // Dropping stack entries with the new tag means going back never lands on the
                // screen that is now showing.
                if (clearIdenticalFragsFromBackstack) {
                    Iterator<FragmentBackStackObject> iterator = mFragmentBackStack.iterator();
                    while (iterator.hasNext()) {
                        FragmentBackStackObject existingObject = iterator.next();
                        if (existingObject.FragTag.equals(mPendingBackStackObject.FragTag)) {
                            iterator.remove();
                        }
                    }
                }
            } else mPendingBackStackObject = null;

            // commitAllowingStateLoss lets the replace run even after the activity state is saved,
            // at the cost that the change may be lost if the activity is restored.
            mFragmentManager.beginTransaction().replace(R.id.flContent, frag, fragmentTag).commitAllowingStateLoss();
        }
    }

    /**
     * Returns a fragment to be displayed by the BaseActivity.
     *
     * @return Fragment to be added to the view.
     */
    protected abstract Fragment getHostedFragment(String tag);

    @Override
    public void goBack() {
        // Clearing the pending entry first keeps the current screen from being pushed when the
        // popped one is displayed, so each back step shrinks the stack. Passing false for clearing
        // keeps any other entries with the popped tag.
        mPendingBackStackObject = null;

        if (!mFragmentBackStack.isEmpty()) {
            FragmentBackStackObject toRemove = mFragmentBackStack.pop();
            displayFragment(toRemove.FragTag, toRemove.FragBundle, true, false);
        }
    }

    @Override
    public void clearFragmentBackStack() {
        // Also drops the pending entry, so the current screen is not pushed when the next one is
        // shown.
        mPendingBackStackObject = null;
        mFragmentBackStack.clear();
    }

    @Override
    public void onBackPressed() {

        // With nothing to go back to, back asks for confirmation and finishes the activity only on
        // yes; no leaves the user on the current screen.
        if (mFragmentBackStack.size() == 0)
        {
            ConfirmationDialogFragment.newInstance(getString(R.string.sureYouWantToQuit),
                    getString(R.string.yes), getString(R.string.no),
                    new ConfirmationListener() {
                        @Override
                        public void onYesPressed() {
                            finish();
                        }
                        @Override
                        public void onNoPressed() {

                        }
                    }).show(getSupportFragmentManager(), "ConfirmationDialogFragment");
        }
        else {
            goBack();
        }
    }

    protected void toast(String text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    protected void toast(final String text, final int length) {
        // Posting to the UI thread lets the toast overloads be called from background threads; the
        // int overloads first resolve their string resources.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, text, length).show();
            }
        });
    }

    protected void toast(int text, int length) {
        toast(getString(text), length);
    }

    protected void toast(int text) {
        toast(getString(text));
    }

    // endregion

    // region Dagger Methods
    public PassengerActivityComponent getActivityComponent() {
        return mPassengerActivityComponent;
    }

    public PassengerApplicationComponent getApplicationComponent() {
        return ((FareApplication) getApplication()).getApplicationComponent();
    }

    public ActivityModule getActivityModule() {
        // Builds a new module around this activity on each call.
        return new ActivityModule(this);
    }

    // endregion

    // region LoadingDialogManager Methods

    @Override
    public void showLoadingDialog(String title) {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    public void alert(String msg) {
        alert(msg, android.R.string.ok);
    }

    public void alert(final @StringRes int msg) {
        alert(msg, android.R.string.ok);
    }

    public void alert(final String msg, final @StringRes int closeBtn) {
        // Emitting once on a new thread and observing on the main thread makes onNext, which shows
        // the dialog, run on the main thread whatever thread calls alert. Failures are logged
        // instead of thrown.
        Observable.just(null).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                iLogger.error("alert", e);
            }

            @Override
            public void onNext(Object o) {
                SingleOptionOverlayDialog.newInstance(msg, getString(closeBtn))
                        .show(getSupportFragmentManager(), "ConfirmationDialogFragment");
            }
        });
    }

    public void alert(final @StringRes int msg, final @StringRes int closeBtn) {
        alert(getString(msg), closeBtn);
    }


    /**
     * A single instance kept in a field, so the object given to addErrorListener in onResume is
     * the same one passed to removeErrorListener in onPause. Every non-null error is logged, and
     * only a DisplayError that reports itself displayable is shown as a popup.
     */
    private AbsDataError absDataError = new AbsDataError() {

        @Override
        public void onErrorReceived(Throwable e) {
            if (e != null) {
                iLogger.error("Data call", e);
                if (e instanceof DisplayError) {
                    DisplayError d = (DisplayError) e;

                    if (d.isDisplayable())
                        d.showPopup(getSupportFragmentManager());
                }
            }
        }
    };

    private void dismissEngagementDialog() {
        if (engagementNotificationDialog != null) {
            // dismissAllowingStateLoss lets the dialog close even after the activity state has
            // been saved.
            engagementNotificationDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onEngagementNotificationReceived(NotificationItem item) {
        // Closes any previous engagement dialog so only the latest notification is on screen.
        dismissEngagementDialog();
        engagementNotificationDialog = EngagementNotificationDialog.initialize(item);
        engagementNotificationDialog.show(getSupportFragmentManager(), "engagementDialog");
        // Cancelling the earlier timer stops it from closing the new dialog early, since the timer
        // acts on whatever dialog the field holds when it fires.
        if (engagementNotificationSubscription != null) {
            engagementNotificationSubscription.unsubscribe();
        }
        // Auto-dismiss the engagement dialog after a few seconds
        engagementNotificationSubscription = Observable.timer(7, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                // The isAdded check skips dismissal when the dialog was already closed within the
                // 7 seconds, for instance by onPause.
                if (engagementNotificationDialog != null && engagementNotificationDialog.isAdded()) {
                    engagementNotificationDialog.dismissAllowingStateLoss();
                }
            }
        });
    }
    // endregion
}
