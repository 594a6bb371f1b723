/*
 * Base activity that gathers Rx subscriptions in a CompositeSubscription cleared on destroy, loads
 * fragments through FragmentHandler and exposes itself through a static instance set on create and
 * resume. While resumed, it registers an error listener with DataService. The listener logs each
 * error, logs off on a LogoutError when a logout intent exists, shows displayable errors after a
 * short delay, and shows a toast for an unknown-host error when offline. When debug is not enabled
 * in the DataService settings, onCreate checks whether developer options are on. If they are, it
 * shows a dialog that cannot be cancelled, offers the developer settings screen and logs off;
 * returning from that screen runs the check again. Any other activity result is forwarded to the
 * support fragments.
 */
package com.misazo.sharedcomponents.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.misazo.dataservice.DataService;
import com.misazo.dataservice.errorHandling.DisplayError;
import com.misazo.dataservice.errorHandling.serverErrors.LogoutError;
import com.misazo.dataservice.interfaces.AbsDataError;
import com.misazo.dataservice.utilities.InternetChecker;
import com.misazo.logservice.Logger;
import com.misazo.logservice.interfaces.ILogger;
import com.misazo.sharedcomponents.R;
import com.misazo.sharedcomponents.customViews.FareRefreshView;
import com.misazo.sharedcomponents.handler.FragmentHandler;
import com.misazo.sharedcomponents.interfaces.IActivity;
import com.misazo.sharedcomponents.interfaces.IBack;
import com.misazo.sharedcomponents.interfaces.IFragment;
import com.misazo.sharedcomponents.interfaces.ISubscription;

import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public abstract class SubscriptionActivity
    extends AppCompatActivity
    implements IActivity, IBack, IFragment, ISubscription {
  /**
   * Request code that marks the return from the developer settings screen.
   */
  private static final int TURNED_OFF_DEV = 2413;
  /**
   * Static, so all instances share it. While it is true, error popups are suppressed.
   */
  private static boolean hasDevOn = false;

  /**
   * Holds the activity most recently created or resumed.
   */
  private static SubscriptionActivity instance;

  protected abstract void logCrash(Throwable e);
  public abstract void onDefaultComplete();
  protected abstract Intent getLogOutIntent();

  private void checkForDevOptions() {
    // The whole check is skipped when debug is enabled, so hasDevOn then keeps its earlier value.
    if (!DataService.getInstance().getDataServiceSettings().isEnableDebug()) {
      // Reads the global developer-options setting, defaulting to 0 (off) when it is absent.
      if (Settings.Secure.getInt(
          getContentResolver(),
          Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0
      ) != 0) {
        hasDevOn = true;
        new AlertDialog.Builder(this)
            .setMessage(getString(R.string.turn_off_dev))
            .setCancelable(false)
            .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialogInterface, int i) {
                // That screen returns through onActivityResult with this code, which repeats the
                // check.
                startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS), TURNED_OFF_DEV);
              }
            })
            .show();

        Location loc = new Location("");
        loc.setLongitude(0.0);
        loc.setLatitude(0.0);

        // Logoff runs right away, while the dialog is still showing, with a location at latitude
        // and longitude 0.
        DataService.getIDataService().logoff(getCurrentActivity(), getLogOutIntent(), loc);
      } else {
        hasDevOn = false;
      }
    }
  }

  public static SubscriptionActivity getInstance() {
    return instance;
  }

  private void hidePreviousLoading() {
    FareRefreshView view = (FareRefreshView) findViewById(R.id.layoutRefresh);
    // The current layout may not contain the refresh view, so the lookup can give null.
    if (view != null) {
      view.showRefreshIcon(false);
    }
  }

  protected CompositeSubscription compositeSubscription = new CompositeSubscription();

  private ILogger iLogger = new Logger(SubscriptionActivity.class);

  @Override
  public void add(rx.Observable subscription) {
    // The observable is subscribed at once. Completion calls onDefaultComplete, while errors and
    // emitted items are ignored.
    compositeSubscription.add(subscription.subscribe(new Observer() {
      @Override
      public void onCompleted() {
        onDefaultComplete();
      }

      @Override
      public void onError(Throwable e) {
      }

      @Override
      public void onNext(Object o) {
        // Not interested
      }
    }));
  }

  @Override
  public void add(Subscription subscription) {
    compositeSubscription.add(subscription);
  }

  @Override
  public void backPress() {
    onBackPressed();
  }

  @Override
  public void finishCurrentActivity() {
    finish();
  }

  @Override
  public Activity getCurrentActivity() {
    return this;
  }

  @Override
  public Context getCurrentContext() {
    return this;
  }

  @Override
  public FragmentManager getCurrentFragmentManager() {
    return getFragmentManager();
  }

  @Override
  public android.support.v4.app.FragmentManager getCurrentSupportFragmentManager() {
    return this.getSupportFragmentManager();
  }

  public View getRootView() {
    return findViewById(android.R.id.content);
  }

  @Override
  public void loadFragment(FragmentHandler fragmentHandler) {
    // Hides the refresh icon of the outgoing screen before fragments are swapped.
    hidePreviousLoading();
    fragmentHandler.load(getSupportFragmentManager());
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only results from the developer settings screen are handled here; all others go to
    // fragments.
    if (requestCode == TURNED_OFF_DEV) {
      checkForDevOptions();
    } else {
      // The fragment manager and its fragment list are checked for null, and so is each entry,
      // before results are forwarded.
      if (getSupportFragmentManager() != null &&
          getSupportFragmentManager().getFragments() != null) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
          if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
          }
        }
      }
    }
  }

  @Override
  public void onBackPressed() {
    hidePreviousLoading();
    super.onBackPressed();
  }

  private AbsDataError absDataError = new AbsDataError() {
    @Override
    public void onErrorReceived(final Throwable errorReceived) {
      if (errorReceived != null) {
        // Every non-null error is logged and reported to logCrash before it is classified.
        iLogger.error("Data call", errorReceived);
        logCrash(errorReceived);

        if (errorReceived instanceof DisplayError) {
          // A LogoutError needs a logout intent before logoff runs; the popup logic below still
          // applies to it.
          if (errorReceived instanceof LogoutError &&
              getLogOutIntent() != null) {
            Location loc = new Location("");
            loc.setLongitude(0.0);
            loc.setLatitude(0.0);

            DataService.getIDataService().logoff(getCurrentActivity(), getLogOutIntent(), loc);
          }
          // When developer options are on, no popup is shown, and the developer settings dialog
          // stays the only prompt.
          if (!hasDevOn) {
            // The timer emits once after 250 ms and then completes, so the popup is shown in
            // onCompleted on the main thread.
            Observable.timer(250, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
              @Override
              public void onCompleted() {
                if (((DisplayError) errorReceived).isDisplayable()) {
                  ((DisplayError) errorReceived).showPopup(getSupportFragmentManager());
                }
              }

              @Override
              public void onError(Throwable e) {

              }

              @Override
              public void onNext(Long aLong) {

              }
            });
          }
        } else if (errorReceived instanceof UnknownHostException) {
          // The toast appears only when the device is offline, and runOnUiThread shows it on the
          // UI thread whichever thread delivered the error.
          if (!new InternetChecker(SubscriptionActivity.this).isConnected()) {
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                Toast.makeText(SubscriptionActivity.this, R.string.no_internet, Toast.LENGTH_LONG).show();
              }
            });
          }
        }
      }
    }
  };

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Set before the developer-options check so getInstance already returns this activity.
    instance = this;
    setContentView(R.layout.fragment_container);
    checkForDevOptions();
  }

  @Override
  protected void onDestroy() {
    if (compositeSubscription != null) {
      // clear unsubscribes everything added through either add method.
      compositeSubscription.clear();
    }

    super.onDestroy();
  }

  @Override
  protected void onPause() {
    // The listener is removed on pause and added again on resume, so this activity gets errors
    // only while it is in the foreground.
    DataService.getIDataService().removeErrorListener(this, absDataError);

    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();

    instance = this;
    DataService.getIDataService().addErrorListener(this, absDataError);
  }
}
