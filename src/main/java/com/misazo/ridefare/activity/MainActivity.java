/*
 * Hosts the passenger's main screen: a navigation drawer plus one content fragment at a time,
 * chosen by a string tag that getHostedFragment turns into a new fragment instance. On creation it
 * builds the drawer, acts on notification and rating extras in the launch intent, loads the
 * passenger profile and redeems a stored deep-link promo code. Many screen changes go through
 * goToCurrentTrip, which asks the server for the current trip and shows either the request screen
 * or the en-route screen. Push callbacks for accepted, en-route, arrived, completed and no-show
 * trips open dialogs that lead back into those same screens. Trip status lives in the shared
 * tripState, and the drawer's home title follows it through setNavDrawerTripStatus.
 */
package com.misazo.ridefare.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.text.format.DateUtils;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.misazo.gpsservice.GPSManager;
import com.misazo.gpsservice.interfaces.AbsLocationListener;
import com.misazo.logservice.LogService;
import com.misazo.logservice.Logger;
import com.misazo.logservice.interfaces.ILogger;
import com.misazo.ridefare.R;
import com.misazo.ridefare.adapter.NavItem;
import com.misazo.ridefare.application.FareApplication;
import com.misazo.ridefare.application.NotificationManager;
import com.misazo.ridefare.application.PreferencesManager;
import com.misazo.ridefare.application.TripManager;
import com.misazo.ridefare.controls.ConfirmationDialogFragment;
import com.misazo.ridefare.controls.ConfirmationListener;
import com.misazo.ridefare.customViews.AlertDialogCanceledTripActivity;
import com.misazo.ridefare.customViews.AlertDialogNoNetworkActivity;
import com.misazo.ridefare.dagger.DaggerMainActivityComponent;
import com.misazo.ridefare.dagger.HasComponent;
import com.misazo.ridefare.dagger.MainActivityComponent;
import com.misazo.ridefare.dagger.MainActivityModule;
import com.misazo.ridefare.dagger.PassengerActivityModule;
import com.misazo.ridefare.dagger.PassengerApplicationComponent;
import com.misazo.ridefare.database.DriverRepository;
import com.misazo.ridefare.database.ScheduleItemRepository;
import com.misazo.ridefare.entities.CancellationRequest;
import com.misazo.ridefare.entities.Driver;
import com.misazo.ridefare.entities.FareAddress;
import com.misazo.ridefare.entities.HasMobilityResponse;
import com.misazo.ridefare.entities.Passenger;
import com.misazo.ridefare.entities.TripDetailsResponse;
import com.misazo.ridefare.entities.TripStatus;
import com.misazo.ridefare.entities.VehicleType;
import com.misazo.ridefare.errorHandling.errors.ErrorLog;
import com.misazo.ridefare.fragment.CancelledFareFragment;
import com.misazo.ridefare.fragment.CreditCardFragment;
import com.misazo.ridefare.fragment.DriverArrivedDialogFragment;
import com.misazo.ridefare.fragment.EditCreditCard;
import com.misazo.ridefare.fragment.EnRouteFragment;
import com.misazo.ridefare.fragment.HelpDetailsFragment;
import com.misazo.ridefare.fragment.HelpFragment;
import com.misazo.ridefare.fragment.HistoryFragment;
import com.misazo.ridefare.fragment.InfoExpandableListFragment;
import com.misazo.ridefare.fragment.LegalFragment;
import com.misazo.ridefare.fragment.MainNavigationDrawerFragment;
import com.misazo.ridefare.fragment.NotificationFragment;
import com.misazo.ridefare.fragment.PaymentFragment;
import com.misazo.ridefare.fragment.PreferredDriversFragment;
import com.misazo.ridefare.fragment.ProfileFragment;
import com.misazo.ridefare.fragment.ProfilePhotoConfirmationFragment;
import com.misazo.ridefare.fragment.ReferralsFragment;
import com.misazo.ridefare.fragment.RequestFareFragment;
import com.misazo.ridefare.fragment.ScheduleFragment;
import com.misazo.ridefare.fragment.SearchFragment;
import com.misazo.ridefare.fragment.ShareDetailsFragment;
import com.misazo.ridefare.fragment.ShareFragment;
import com.misazo.ridefare.fragment.SupportFragment;
import com.misazo.ridefare.fragment.TripAcceptedDialogFragment;
import com.misazo.ridefare.fragment.VersionFragment;
import com.misazo.ridefare.fragment.WelcomeOverlayDialogFragment;
import com.misazo.ridefare.fragment.YouHaveArrivedDialogFragment;
import com.misazo.ridefare.gcm.PushManager;
import com.misazo.ridefare.interfaces.ILocation;
import com.misazo.ridefare.objects.PhoneList;
import com.misazo.ridefare.popups.phoneList.PhoneListDialog;
import com.misazo.ridefare.service.ApiRequest;
import com.misazo.ridefare.utils.NetworkUtility;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements ILocation and SearchFragment.LocationBoundsListener by caching the latest GPS fix and
 * the latest map bounds in fields, which the getters return as they are.
 */
public class MainActivity extends BaseActivity implements HasComponent<MainActivityComponent>,
		MainNavigationDrawerFragment.NavigationDrawerListener,
		PushManager.DriverArrivedListener, PushManager.DriverEnRouteListener,
		PushManager.TripAcceptedListener, PushManager.TripCompletedListener, ILocation, SearchFragment.LocationBoundsListener,
		PushManager.TripNoShowListener {

	/**
	 * The injected fields stay null until setupComponent calls inject, so nothing may use them
	 * before that.
	 */
	@Inject
	PreferencesManager mPrefsManager;

	@Inject
	DriverRepository mDriverRepository;

	@Inject
	TripManager mTripManager;

	@Inject
	ScheduleItemRepository mScheduleItemRepository;

	/**
	 * Built in setupComponent and handed out through getComponent to anything that needs this
	 * activity's dependency graph.
	 */
	private MainActivityComponent mMainActivityComponent;
	private MainNavigationDrawerFragment mNavigationDrawerFragment;
	/**
	 * The same list object is passed to the drawer fragment in setUp; setNavDrawerTripStatus
	 * refills it in place and notifies the adapter, so this reference must never be replaced.
	 */
	private List<NavItem> mNavItems;

	/**
	 * Set by handleNotification; when true, onCreate skips selecting the request fare screen.
	 */
	private boolean mGoToNotifications;
	ILogger mLog = new Logger(MainActivity.class);
	private ILogger iLogger = new Logger(MainActivity.class);
	private boolean mIsShowingFeedback = false;
	/**
	 * Last fix delivered by absLocationListener; null until the first fix after GPS starts in
	 * onResume, and not updated while the activity is paused.
	 */
	private Location currentLocation;
	/**
	 * Set by SearchFragment through onBoundsReceived and read back through getLatLngBounds; null
	 * until the first callback.
	 */
	private LatLngBounds bounds;

	private AbsLocationListener absLocationListener = new AbsLocationListener() {

		@Override
		public void onLocationReceived(Location location) {
			currentLocation = location;
		}
	};
	/**
	 * Intent extra key for a parcelable list of trips awaiting a rating; onCreate shows the rating
	 * dialog for the first entry only.
	 */
	public static final String INCOMPLETE_RATINGS = "INCOMPLETE_RATINGS";
	/**
	 * Intent extra key for a boolean that makes handleNotification show the welcome overlay
	 * instead of notifications or the current trip.
	 */
	public static final String SHOW_OVERVIEW = "SHOW_OVERVIEW";
	/**
	 * Positions 0 to 7 (HOME to HELP) line up with the order of the eight items
	 * setNavDrawerTripStatus adds; PROFILE uses -1, a position outside that list.
	 */
	public enum DrawerPosition {
		PROFILE(-1),
		HOME(0),
		PAYMENT(1),
		PREFERRED_DRIVERS(2),
		REFERRALS(3),
		SCHEDULE(4),
		FARE_HISTORY(5),
		SHARE(6),
		HELP(7),
		LOGOUT(8);

		private final int mPos;

		DrawerPosition(int pos) {
			mPos = pos;
		}

		public int getPos() {
			return mPos;
		}

		/**
		 * Reverse lookup from position to constant, filled once by the static block; get returns
		 * null for any code without a constant, e.g. get(9) is null while get(-1) is PROFILE.
		 */
		private static final Map<Integer, DrawerPosition> mLookup = new HashMap<Integer, DrawerPosition>();

		static {
			for (DrawerPosition p : EnumSet.allOf(DrawerPosition.class)) {
				mLookup.put(p.getPos(), p);
			}
		}

		public static DrawerPosition get(int code) {
			return mLookup.get(code);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		ButterKnife.bind(this);

		// The list must exist and the drawer must be set up before setNavDrawerTripStatus runs,
		// since that method clears this list and notifies the drawer fragment.
		mNavItems = new ArrayList<>();
		mNavigationDrawerFragment = (MainNavigationDrawerFragment)
				mFragmentManager.findFragmentById(R.id.fgtNavDrawer);
		mNavigationDrawerFragment.setUp(R.id.fgtNavDrawer, (DrawerLayout) findViewById(R.id.drawerLayout), mNavItems);
		// Starts with the request-fare home title; the real status arrives later from
		// goToCurrentTrip or the push callbacks.
		setNavDrawerTripStatus(TripStatus.NONE);

		mPushManager.addDriverEnRouteListener(this);

		// This listener is removed only in onDestroy, so no-show events still arrive while the
		// activity is paused.
		mPushManager.addTripNoShowListener(this);

		// handleNotification sets mGoToNotifications, so it must run before the check below.
		handleNotification(getIntent());

		if (!mGoToNotifications) {
			selectNavDrawerItem(RequestFareFragment.class.getSimpleName());
		}

		// isConnected finishes this activity when offline and returns false, so the profile
		// request is skipped in that case.
		if(isConnected())
		{
			ApiRequest<Passenger> profileRequest = mDataManager.prepareRequest(new ApiRequest<Passenger>()
			{

				@Override
				public void onPrepare() {

				}

				@Override
				public void onSuccess(Passenger passenger, Response response) {
					// Tags crash reports with the passenger's fare id, then redraws the drawer
					// header with the loaded profile.
					Crashlytics.setUserIdentifier(passenger.getFareId());
					refreshDrawerUserInfo();
				}

				@Override
				public void onFailure(RetrofitError error) {
					// A failed profile load shows the error, then restarts at SplashActivity in a
					// fresh task and ends this activity.
					ErrorLog errorLog = ErrorLog.getError(error);
					errorLog.handleDisplayingError(getSupportFragmentManager());
					startActivity(new Intent(MainActivity.this, SplashActivity.class)
							.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
									Intent.FLAG_ACTIVITY_CLEAR_TASK));
					finish();
				}
			});
			mDataManager.getPassengerProfile(profileRequest);

		}


		//Check for TripRatings if needed and pass along to YouHaveArrivedFragment to show Rating Dialog
		ArrayList<TripDetailsResponse> incompleteRatings = getIntent().getParcelableArrayListExtra(INCOMPLETE_RATINGS);
		if(incompleteRatings != null && !incompleteRatings.isEmpty())
		{
			showRatingScreen(incompleteRatings.get(0));
		}


		// A non-empty stored promo code is redeemed once: success and failure both reset it to an
		// empty string, so a later onCreate does not send it again.
		if(!mPrefsManager.getDeepLinkPromoCode().equals(""))
		{
			mDataManager.redeemPromotionCode(mPrefsManager.getDeepLinkPromoCode(), new Callback<Response>() {
				@Override
				public void success(Response s, Response response) {
					mPrefsManager.setDeepLinkPromoCode("");
					Toast.makeText(LogService.context, "Promo code entry successful", Toast.LENGTH_LONG).show();
				}

				@Override
				public void failure(RetrofitError error) {
					mPrefsManager.setDeepLinkPromoCode("");
					ErrorLog errorLog = ErrorLog.getError(error);
					Toast.makeText(LogService.context, errorLog.getMessageToDisplay(), Toast.LENGTH_LONG).show();

				}
			});
		}

	}

	/**
	 * Asks the server whether the passenger has mobility needs and, if so, shows a phone-list
	 * dialog of alternate services; a failed request is ignored.
	 */
	public void handleMobilityNeeds(){
		ApiRequest<HasMobilityResponse> request = mDataManager.prepareRequest(new ApiRequest<HasMobilityResponse>()
		{
			@Override
			public void onPrepare() {

			}

			@Override
			public void onSuccess(HasMobilityResponse hasMobilityResponse, Response response) {
				// Only the exact string "true" counts, so "True" or "yes" is treated as no needs.
				boolean hasNeeds = hasMobilityResponse.HasMobilityNeeds.equals("true");
				if (hasNeeds) {
					new PhoneListDialog.Builder().setTitle(getString(R.string.alternate_services)).setMessage(getString
							(R.string.alternate_services_message))
							.setNames(new PhoneList()).build().show(getSupportFragmentManager(), "");

				}
			}

			@Override
			public void onFailure(RetrofitError error) {

			}

		});
		mDataManager.getHasMobilityNeeds(request);
	}

	/**
	 * Handle push and engagement notifications
	 */
	private void handleNotification(Intent intent) {

		// assume no
		mGoToNotifications = false;

		// check for engagement notification bundle
		if (intent != null) {
			Bundle engagementBundle = intent.getBundleExtra("ENGAGEMENT_NOTIFICATION_BUNDLE");
			iLogger.debug("engagement bundle null: " + (engagementBundle == null));
			// A missing bundle or a missing key both leave mGoToNotifications false.
			mGoToNotifications = engagementBundle != null && engagementBundle.getBoolean(NotificationManager.GO_TO_NOTIFICATIONS);
		}

		// Show the welcome overlay when requested, or the notifications a tapped engagement
		// notification asks for, otherwise go to the current trip
		if(intent != null && intent.getBooleanExtra(SHOW_OVERVIEW, false)) {
			// The overlay wins when SHOW_OVERVIEW is set, even if the bundle also asks for
			// notifications, because the else-if below is then never reached.
			WelcomeOverlayDialogFragment.newInstance().show(mFragmentManager, "WelcomeOverlay");
		} else if (mGoToNotifications) {
			goToNotifications();
		} else {
			goToCurrentTrip();
		}
	}

	private void goToNotifications() {
		iLogger.debug("going to notifications");
		selectNavDrawerItem(NotificationFragment.TAG);
	}

	/**
	 * Opens the system location-source settings screen in a new task.
	 */
	private void enableLocation(){
		Intent enableLocationIntent = new Intent(
				Settings.ACTION_LOCATION_SOURCE_SETTINGS)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(enableLocationIntent);
	}

	@Override
	public void onPause() {
		// The GPS listener is removed before GPS stops, the reverse of onResume; the push
		// listeners removed here are the ones onResume adds.
		GPSManager.getIGPS().removeGPSListener(this, absLocationListener);
		GPSManager.getIGPS().stopGPS(this);
		super.onPause();
		mPushManager.removeTripAcceptedListener(this);
		mPushManager.removeDriverArrivedListener(this);
		mPushManager.removeTripCompletedListener(this);
		mPushManager.removeDriverEnRouteListener(this);
	}

	@Override
	protected void onDestroy() {
		// Only the no-show listener is removed here, pairing with its registration in onCreate.
		mPushManager.removeTripNoShowListener(this);
		GPSManager.getIGPS().stopGPS(this);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Push registration runs on every resume; a failure is reported to the user only when the
		// API manager does not report that an update is required.
		mPushManager.registerGCM(this, new PushManager.RegistrationListener() {

			@Override
			public void onRegistrationSucceeded() {
				mLog.info("Push registration successful");
			}

			@Override
			public void onRegistrationFailed() {
				if(!FareApplication.getInstance().getApiManager().isUpdateRequired()) {
					alert(R.string.pushRegistrationFailed);
				}
			}
		});

		// GPS restarts on each resume, so currentLocation starts updating again.
		GPSManager.getIGPS().addGPSListener(this, absLocationListener);
		GPSManager.getIGPS().startGPS(this);
		mPushManager.addTripCompletedListener(this);
		mPushManager.addTripAcceptedListener(this);
		mPushManager.addDriverArrivedListener(this);
		mPushManager.addTripCompletedListener(this);
		mPushManager.addDriverEnRouteListener(this);

		// Take the trip status from the notification bundle, if any
		Bundle extras = getIntent().getBundleExtra("ENGAGEMENT_NOTIFICATION_BUNDLE");
		if (extras != null) {
			TripStatus launchStatus = (TripStatus) extras.getSerializable("trip_status");
			if (launchStatus != null) {
				tripState.setTripStatus(launchStatus);
			}
			// Removing the bundle after use stops the same launch status from being applied again
			// on the next resume.
			getIntent().removeExtra("ENGAGEMENT_NOTIFICATION_BUNDLE");
		}
		// A pending rating takes priority and is fired again through the push manager, to which
		// this activity was just added as a trip-completed listener; otherwise an active trip is
		// reloaded through goToCurrentTrip.
		if (tripState.feedbackRequired()) {
			mPushManager.fireTripCompleted(tripState.getCurrentTripDetails());
		} else if (tripState.inTrip()) {
			goToCurrentTrip();
		}
	}

	@Override
	public MainActivityComponent getComponent() {
		return mMainActivityComponent;
	}

	@Override
	protected void setupComponent(PassengerApplicationComponent passengerApplicationComponent) {
		// Builds the Dagger component from the application component and this activity's modules;
		// inject then fills the @Inject fields.
		mMainActivityComponent = DaggerMainActivityComponent.builder()
				.passengerApplicationComponent(passengerApplicationComponent)
				.activityModule(getActivityModule())
				.passengerActivityModule(new PassengerActivityModule(this))
				.mainActivityModule(new MainActivityModule(this))
				.build();
		mMainActivityComponent.inject(this);
	}

	/**
	 * Restart the activity and return to request fare screen
	 */
	public void restartActivity() {
		// Clears the task so the new instance starts alone, finishes this one, and replaces the
		// default transition with a fade.
		startActivity(new Intent(this, MainActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
						Intent.FLAG_ACTIVITY_CLEAR_TOP |
						Intent.FLAG_ACTIVITY_CLEAR_TASK));
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		finish();
	}

	public void refreshDrawerUserInfo() {
		mNavigationDrawerFragment.updateUserInfo();
	}

	/**
	 * Stores the status in tripState and rebuilds the eight drawer items; any status other than
	 * null or NONE gives the home entry the go-to-map title, e.g. ACCEPTED shows goToMap while
	 * NONE shows requestFare.
	 */
	public void setNavDrawerTripStatus(TripStatus status) {

		tripState.setTripStatus(status);

		String homeTitle;
		if (status != null && status != TripStatus.NONE) {
			homeTitle = getString(R.string.goToMap);
		} else {
			homeTitle = getString(R.string.requestFare);
		}

		mNavItems.clear();
		mNavItems.add(new NavItem(homeTitle, R.drawable.golivedgray, null));
		mNavItems.add(new NavItem(getString(R.string.payment), R.drawable.carddgray, null));
		mNavItems.add(new NavItem(getString(R.string.preferred_drivers), R.drawable.thumbsupdgray, null));
		mNavItems.add(new NavItem(getString(R.string.referrals), R.drawable.peopledgray, null));
		mNavItems.add(new NavItem(getString(R.string.schedule), R.drawable.calendardgray, null));
		mNavItems.add(new NavItem(getString(R.string.history), R.drawable.historydgray, null));
		mNavItems.add(new NavItem(getString(R.string.share), R.drawable.megaphonedgray, null));
		mNavItems.add(new NavItem(getString(R.string.help), R.drawable.help1dgray, null));
		mNavigationDrawerFragment.notifyAdapterDataSetChanged();
	}

	/**
	 * Clearing the back stack first makes the chosen drawer screen the root rather than one more
	 * entry on the previous stack.
	 */
	private void selectNavDrawerItem(String fragmentTag) {
		clearFragmentBackStack();
		displayFragment(fragmentTag, true);
	}

	/**
	 * Maps the Fragment Dialog tag to the Fragment itself
	 */
	@Override
	protected Fragment getHostedFragment(String fragmentTag) {
		// Tags must equal the strings passed to displayFragment: mostly class simple names, plus
		// literals such as "PreferredDriversFrag" and "EnRoute". An unknown tag returns null, and
		// "InfoFragment" and "SubInfoFragment" both create an InfoExpandableListFragment.
		Fragment fragment = null;
		switch(fragmentTag) {
			case "CreditCardFragment":
				fragment = CreditCardFragment.newInstance();
				break;
			case "HistoryFragment":
				fragment = HistoryFragment.newInstance();
				break;
			case "HelpFragment":
				fragment = HelpFragment.newInstance();
				break;
			case "SupportFragment":
				fragment = SupportFragment.newInstance();
				break;
			case "InfoFragment":
				fragment = InfoExpandableListFragment.newInstance();
				break;
			case "LegalFragment":
				fragment = LegalFragment.newInstance();
				break;
			case "RequestFareFragment":
				fragment = RequestFareFragment.newInstance();
				break;
			case "PaymentFragment":
				fragment = PaymentFragment.newInstance();
				break;
			case "PreferredDriversFrag":
				fragment = PreferredDriversFragment.newInstance();
				break;
			case "ProfileFragment":
				fragment = ProfileFragment.newInstance();
				break;
			case "ReferralsFragment":
				fragment = ReferralsFragment.newInstance();
				break;
			case "ScheduleFragment":
				fragment = ScheduleFragment.newInstance();
				break;
			case "ShareFragment":
				fragment = ShareFragment.newInstance();
				break;
			case "ShareDetailsFragment":
				fragment = ShareDetailsFragment.newInstance();
				break;
			case "EnRoute":
				fragment = EnRouteFragment.newInstance();
				break;
			case "HelpDetails":
				fragment = HelpDetailsFragment.newInstance();
				break;
			case "VersionFragment":
				fragment = VersionFragment.newInstance();
				break;
			case "ProfilePhotoConfirmation":
				fragment = ProfilePhotoConfirmationFragment.newInstance();
				break;
			case "SubInfoFragment":
				fragment = InfoExpandableListFragment.newInstance();
				break;
			case "EditCreditCardFragment":
				fragment = EditCreditCard.initialize();
				break;
			case "NotificationFragment":
				fragment = NotificationFragment.newInstance();
				break;
			default:
				break;
		}
		return fragment;
	}

	/**
	 * Handle navigation drawer nav selections
	 */
	@Override
	public void onNavigationDrawerItemSelected(DrawerPosition position) {
		// HOME reloads the current trip from the server instead of opening a fixed fragment;
		// PREFERRED_DRIVERS passes the literal tag getHostedFragment expects rather than a class
		// name.
		switch(position) {
			case PROFILE:
				selectNavDrawerItem(ProfileFragment.class.getSimpleName());
				break;
			case HOME:
				goToCurrentTrip();
				break;
			case PAYMENT:
				selectNavDrawerItem(PaymentFragment.class.getSimpleName());
				break;
			case PREFERRED_DRIVERS:
				selectNavDrawerItem("PreferredDriversFrag");
				break;
			case REFERRALS:
				selectNavDrawerItem(ReferralsFragment.class.getSimpleName());
				break;
			case SCHEDULE:
				selectNavDrawerItem(ScheduleFragment.class.getSimpleName());
				break;
			case FARE_HISTORY:
				selectNavDrawerItem(HistoryFragment.class.getSimpleName());
				break;
			case SHARE:
				selectNavDrawerItem(ShareFragment.class.getSimpleName());
				break;
			case HELP:
				selectNavDrawerItem(HelpFragment.class.getSimpleName());
				break;
			case LOGOUT:
				// Logout is handed to the data manager together with a splash intent that clears
				// the task.
				mDataManager.logout(this, new Intent(this, SplashActivity.class)
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
								Intent.FLAG_ACTIVITY_CLEAR_TASK));
				break;
		}
	}

	/**
	 * Go to the request fare map screen with a specific driver preselected
	 */
	public void goToMapToRequestSpecificDriver(long driverId,
	                                           String driverName,
	                                           VehicleType activeVehicleType) {
		// Selects HOME in the drawer through selectItemNoNavigation, then opens the request screen
		// with the driver id, name and vehicle type value as arguments; the back stack is not
		// cleared here.
		mNavigationDrawerFragment.selectItemNoNavigation(DrawerPosition.HOME);
		Bundle bundle = new Bundle(2);
		bundle.putLong("DRIVER_ID", driverId);
		bundle.putString("DRIVER_NAME", driverName);
		bundle.putInt("ACTIVE_VEHICLE_TYPE", activeVehicleType.getValue());
		displayFragment(RequestFareFragment.class.getSimpleName(), bundle, false);
	}


	/**
	 * Cancel trip
	 */
	public void cancelTrip(final Long tripId, final ConfirmationListener tripCancelledListener) {
		// Two-step flow: this dialog asks for confirmation, and a yes sends a cancellation request
		// stamped with the current time. The caller's listener may be null, so every use of it is
		// checked.
		ConfirmationDialogFragment.newInstance(
				getString(R.string.areYouSureCancelFare),
				getString(R.string.yes),
				getString(R.string.no),
				new ConfirmationListener() {
					@Override
					public void onYesPressed() {
						mDataManager.cancelTrip(new CancellationRequest(tripId, new Date()),
								mDataManager.prepareRequest(new ApiRequest<Response>() {

									@Override
									public void onPrepare() {
										setProgressDialogParams(false, getString(R.string.cancellingTrip));
									}

									@Override
									public void onSuccess(Response response, Response getResponse) {
										// On success the static driver id is cleared and the trip
										// is marked CANCELLED before a second dialog is shown.
										BaseActivity.driverID = null;
										toast(R.string.tripCancelled);
										tripState.setTripStatus(TripStatus.CANCELLED);
										ConfirmationDialogFragment.newInstance(
												getString(R.string.youHaveCancelled),
												getString(R.string.okay),
												getString(R.string.notNow),
												new ConfirmationListener() {
													@Override
													public void onYesPressed() {
														// "Okay" opens CancelledFareFragment; its yes
														// returns to the request screen and forwards yes to
														// the caller, while its no forwards only no.
														CancelledFareFragment.newInstance(tripId, new ConfirmationListener() {
															@Override
															public void onYesPressed() {
																goToRequestFare();
																if (tripCancelledListener != null) {
																	tripCancelledListener.onYesPressed();
																}
															}

															@Override
															public void onNoPressed() {
																if (tripCancelledListener != null) {
																	tripCancelledListener.onNoPressed();
																}
															}
														}).show(mFragmentManager, "CancelledFareFragment");
													}

													@Override
													public void onNoPressed() {
														// "Not now" also returns to the request screen and
														// reports onYesPressed to the caller.
														goToRequestFare();
														if (tripCancelledListener != null) {
															tripCancelledListener.onYesPressed();
														}
													}
												}).show(getSupportFragmentManager(), "ConfirmationDialogFragment");
									}

									@Override
									public void onFailure(RetrofitError error) {

										// On failure tripState is left unchanged and only the
										// error is shown.
										ErrorLog errorLog = ErrorLog.getError(error);
										errorLog.handleDisplayingError(getSupportFragmentManager());

									}
								}));
					}

					@Override
					public void onNoPressed() {
						// Declining the first dialog sends nothing to the server.
						if (tripCancelledListener != null) {
							tripCancelledListener.onNoPressed();
						}
					}
				}
		).show(mFragmentManager, "ConfirmationDialogFragment");
	}

	/**
	 * Go to request fare map screen
	 */
	public void goToRequestFare() {
		mNavigationDrawerFragment.selectItemNoNavigation(DrawerPosition.HOME);
		displayFragment(RequestFareFragment.class.getSimpleName(), false);
	}

	/**
	 * Restarts GPS in the same order as onPause then onResume: remove the listener and stop, then
	 * add the listener and start.
	 */
	public void startStopGpsService(){
		GPSManager.getIGPS().removeGPSListener(this, absLocationListener);
		GPSManager.getIGPS().stopGPS(this);
		GPSManager.getIGPS().addGPSListener(this, absLocationListener);
		GPSManager.getIGPS().startGPS(this);
	}

	/**
	 * Go to request fare map screen
	 */
	public void requestFare(TripDetailsResponse tripToRequest) {
		mNavigationDrawerFragment.selectItemNoNavigation(DrawerPosition.HOME);
		Bundle args = new Bundle();
		// The earlier trip goes to the request screen as the parcelable argument "request_trip".
		args.putParcelable("request_trip", tripToRequest);
		displayFragment(RequestFareFragment.class.getSimpleName(), args, false);
	}

	/**
	 * Go to current trip status
	 */
	public void goToCurrentTrip() {

		// The back stack is cleared before the asynchronous request, so whatever the result shows
		// becomes the root screen.
		clearFragmentBackStack();
		ApiRequest<TripDetailsResponse> getCurrentTripRequest = mDataManager.prepareRequest(new ApiRequest<TripDetailsResponse>() {

			@Override
			public void onPrepare() {
			}

			@Override
			public void onSuccess(TripDetailsResponse result, Response response) {

				TripStatus status;
				// A null result means there is no current trip and is treated as NONE.
				if (result == null) {
					status = TripStatus.NONE;
				} else {
					status = result.getTripStatus();
				}

				// While the local status is REQUESTED, the server status does not overwrite
				// tripState or the drawer title; e.g. local REQUESTED with server NONE keeps both
				// and still shows the request screen.
				if (tripState.getTripStatus() != TripStatus.REQUESTED) {
					setNavDrawerTripStatus(status);
				}

				BaseActivity.driverID = null;

				// REQUESTED, NONE and any unlisted status show the request screen; ACCEPTED,
				// EN_ROUTE, DRIVER_ARRIVED and IN_PROGRESS show the screen under tag "EnRoute".
				switch(status) {
					case REQUESTED:
					case NONE:
						mNavigationDrawerFragment.selectItemNoNavigation(DrawerPosition.HOME);
						displayFragment(RequestFareFragment.class.getSimpleName(), false);
						break;
					case ACCEPTED:
					case EN_ROUTE:
					case DRIVER_ARRIVED:
					case IN_PROGRESS:
						mNavigationDrawerFragment.selectItemNoNavigation(DrawerPosition.HOME);
						displayFragment("EnRoute", false);
						break;
					default:
						mNavigationDrawerFragment.selectItemNoNavigation(DrawerPosition.HOME);
						displayFragment(RequestFareFragment.class.getSimpleName(), false);
						break;
				}
			}

			@Override
			public void onFailure(RetrofitError error) {
				// On failure no fragment is displayed here; HOME is only highlighted and the error
				// shown.
				mNavigationDrawerFragment.selectItemNoNavigation(DrawerPosition.HOME);
				ErrorLog errorLog = ErrorLog.getError(error);
				errorLog.handleDisplayingError(getSupportFragmentManager());
			}
		});

		mDataManager.getCurrentTrip(getCurrentTripRequest);
	}

	public void goToShareScreen() {
		mNavigationDrawerFragment.selectItemNoNavigation(DrawerPosition.SHARE);
		displayFragment(ShareFragment.class.getSimpleName(), false);
	}


	public void reRequestFare() {
		ConfirmationDialogFragment.newInstance(
				getString(R.string.driverRequestCanceled),
				getString(R.string.yes),
				getString(R.string.no),
				new ConfirmationListener() {
					@Override
					public void onYesPressed() {
						// Yes re-requests with the trip returned by tripState.popLastTrip(); no
						// shows the request screen without a trip.
						requestFare(tripState.popLastTrip());
					}

					@Override
					public void onNoPressed() {
						mNavigationDrawerFragment.selectItemNoNavigation(DrawerPosition.HOME);
						displayFragment(RequestFareFragment.class.getSimpleName(), false);
					}
				}
		).show(mFragmentManager, "ConfirmationDialogFragment");
	}

	@Override
	public void onTripAccepted(final TripDetailsResponse tripInfo) {
		// The status is set to ACCEPTED before branching. Null or on-demand trips get a dialog
		// whose dismissal reloads the current trip; other trips only get an alert naming driver,
		// pickup and start time, skipped when the driver or pickup is missing.
		setNavDrawerTripStatus(TripStatus.ACCEPTED);
		if (tripInfo == null || tripInfo.isOnDemand()) {
			TripAcceptedDialogFragment.newInstance(tripInfo, new TripAcceptedDialogFragment.DismissListener() {
				@Override
				public void onDismissed() {
					goToCurrentTrip();
				}
			}).show(getSupportFragmentManager(), "TripAccepted");

		} else {
			Driver driver = tripInfo.getDriver();
			FareAddress startAddress = tripInfo.getPickupLocation();
			String formattedDate = DateUtils.formatDateTime(this, tripInfo.getStartTime().getTime(),
					DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
			if (driver != null && startAddress != null) {
				alert(getString(R.string.scheduleRequestAccepted, driver.getFirstName(),
						driver.getLastName(), startAddress.getAddress(), formattedDate));
			}
		}
	}

	@Override
	public void onDriverEnRoute(TripDetailsResponse tripInfo) {
		// Captured before setNavDrawerTripStatus overwrites tripState with EN_ROUTE, so it
		// reflects the state before this event.
		final boolean wasInTrip = tripState.inTrip();
		setNavDrawerTripStatus(TripStatus.EN_ROUTE);
		if (tripInfo == null || tripInfo.isOnDemand()) {
			TripAcceptedDialogFragment.newInstance(tripInfo, new TripAcceptedDialogFragment.DismissListener() {
				@Override
				public void onDismissed() {
					// If a trip was already in progress, the whole activity restarts; otherwise
					// the current trip is loaded.
					if (wasInTrip) {
						restartActivity();
					} else {
						goToCurrentTrip();
					}
				}
			}).show(getSupportFragmentManager(), "TripAccepted");
		} else {
			// Trips that are not on-demand get a yes/no prompt; yes loads the current trip, no
			// leaves the screen as it is.
			ConfirmationDialogFragment.newInstance(
					getString(R.string.driverEnRoute),
					getString(R.string.yesCaps),
					getString(R.string.noCaps),
					new ConfirmationListener() {
						@Override
						public void onYesPressed() {
							goToCurrentTrip();
						}

						@Override
						public void onNoPressed() {
						}
					}).show(mFragmentManager, "ConfirmationDialogFragment");
		}


	}

	@Override
	public void onTripCompleted(final TripDetailsResponse tripInfo) {
		showRatingScreen(tripInfo);
	}

	public void showRatingScreen(TripDetailsResponse tripDetailsResponse) {
		// newInstance may return null, in which case nothing is shown. Submitting feedback clears
		// the static driver id and returns to the request screen.
		YouHaveArrivedDialogFragment fragment = YouHaveArrivedDialogFragment.newInstance(
				tripDetailsResponse, new YouHaveArrivedDialogFragment.FeedbackListener() {
			@Override
			public void onFeedbackSubmitted() {
				BaseActivity.driverID = null;
				mIsShowingFeedback = false;
				mNavigationDrawerFragment.selectItemNoNavigation(DrawerPosition.HOME);
				displayFragment(RequestFareFragment.class.getSimpleName(), false);
			}
		});
		if (fragment != null) {
			fragment.show(mFragmentManager, "YouHaveArrived");
		}
	}


	// last location received from the GPS listener
	@Override
	@Nullable
	public Location getLocation() {
		return currentLocation;
	}

	@Override
	public void onDriverArrived(final TripDetailsResponse tripInfo) {
		// The preference decides whether the arrival dialog is shown first; both paths end in
		// goToCurrentTrip.
		if (mPrefsManager.shouldShowArrivedDialog()) {
			DriverArrivedDialogFragment.newInstance(tripInfo, new DriverArrivedDialogFragment.DismissListener() {
				@Override
				public void onDismissed() {
					goToCurrentTrip();
				}
			}).show(getSupportFragmentManager(), "DriverArrived");
		} else {
			goToCurrentTrip();
		}
	}

	@Override
	public void onBoundsReceived(LatLngBounds bounds) {
		this.bounds = bounds;
	}

	@Override
	public LatLngBounds getLatLngBounds() {
		return bounds;
	}

	@Override
	public void onTripNoShow(String message) {
		// The "active" flag in this private preferences file defaults to false; the canceled-trip
		// activity starts only while the flag is not set, so a second no-show while it is set
		// starts nothing.
		SharedPreferences sharedPrefs = getSharedPreferences("CANCELED_TRIP_DIALOG", Context.MODE_PRIVATE);
		boolean isShowing = sharedPrefs.getBoolean("active", false);
		if (!isShowing) {
			Intent alertCanceledIntent = new Intent(this, AlertDialogCanceledTripActivity.class);
			// request code 49: canceled trip dialog, handled in onActivityResult
			startActivityForResult(alertCanceledIntent, 49);
		}
	}

	private boolean isConnected(){

		// Has side effects: when offline it starts the no-network activity from LogService.context
		// in a new task and finishes this activity, so callers must not carry on with UI work
		// after a false result.
		NetworkUtility networkUtility =  new NetworkUtility();
		boolean isConnected = networkUtility.isConnected();

		if(!isConnected)
		{
			Intent i = new Intent(LogService.context, AlertDialogNoNetworkActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			LogService.context.startActivity(i);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			finish();
		}

		return isConnected;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only code 49 is handled: RESULT_OK clears the trip and shows the request screen, while
		// any other result code leaves tripState untouched.
		switch(requestCode) {
			case 49: {
				if(resultCode == RESULT_OK){
					tripState.clearTrip();
					mNavigationDrawerFragment.selectItemNoNavigation(DrawerPosition.HOME);
					displayFragment(RequestFareFragment.class.getSimpleName(), false);
				}
			} break;
		}
	}

}
