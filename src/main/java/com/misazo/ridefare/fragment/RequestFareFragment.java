/*
 * Drives the ride-request screen: a map with pickup and destination markers, a route line and live
 * nearby-driver markers, plus a bottom drawer with vehicle choices, ETAs and costs. Location comes
 * either from the host activity or from a one-shot GPS listener, and either path centres the map
 * and asks the server for the current trip, which may restore a pending request. Setting pickup or
 * destination moves markers, re-measures the route, whose minutes and meters feed fare estimates,
 * and restarts driver polling around the pickup. onResume starts a 20-second refresh and driver
 * polling, and onPause stops them. A request shows a radar dialog and sends either a request to
 * one named driver at once or, after a five-second grace period, an on-demand request; peak
 * pricing, acceptance, expiry and cancellation all move the shared TripState.
 */
package com.misazo.ridefare.fragment;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misazo.dataservice.RateDetails;
import com.misazo.dataservice.dataObjects.DriverLocation;
import com.misazo.dataservice.dataObjects.googleObjects.GoogleDirection;
import com.misazo.dataservice.dataObjects.googleObjects.GoogleDistanceMatrix;
import com.misazo.dataservice.dataObjects.location.RequestVehicle;
import com.misazo.dataservice.services.location.FareLocationService;
import com.misazo.dataservice.services.trip.TripInfoService;
import com.misazo.gpsservice.GPSManager;
import com.misazo.gpsservice.interfaces.AbsLocationListener;
import com.misazo.logservice.Logger;
import com.misazo.logservice.interfaces.ILogger;
import com.misazo.ridefare.R;
import com.misazo.ridefare.activity.MainActivity;
import com.misazo.ridefare.application.DataManager;
import com.misazo.ridefare.application.PreferencesManager;
import com.misazo.ridefare.application.ShowAnim;
import com.misazo.ridefare.controls.ConfirmationDialogFragment;
import com.misazo.ridefare.controls.ConfirmationListener;
import com.misazo.ridefare.controls.PeakPricingDialogFragment;
import com.misazo.ridefare.controls.PickupDropoffControl;
import com.misazo.ridefare.controls.ScheduleFareRequestDialogFragment;
import com.misazo.ridefare.controls.SetPickupLocationDrawer;
import com.misazo.ridefare.customViews.StateSlidingUpPanelLayout;
import com.misazo.ridefare.dagger.MainActivityComponent;
import com.misazo.ridefare.database.AddressRepository;
import com.misazo.ridefare.entities.FareAddress;
import com.misazo.ridefare.entities.FareCreditCard;
import com.misazo.ridefare.entities.PeakPricing;
import com.misazo.ridefare.entities.ScheduleItem;
import com.misazo.ridefare.entities.TripCostEstimate;
import com.misazo.ridefare.entities.TripDetailsResponse;
import com.misazo.ridefare.entities.TripEstimateRequest;
import com.misazo.ridefare.entities.TripIdResponse;
import com.misazo.ridefare.entities.TripStatus;
import com.misazo.ridefare.entities.VehicleType;
import com.misazo.ridefare.errorHandling.errors.ErrorLog;
import com.misazo.ridefare.gcm.PushManager;
import com.misazo.ridefare.interfaces.ILocation;
import com.misazo.ridefare.service.ApiRequest;
import com.misazo.ridefare.utils.DistanceUtility;
import com.misazo.ridefare.utils.MapApiUtil;
import com.misazo.ridefare.utils.MarkerHelper;
import com.misazo.ridefare.utils.ProgressDialogFragment;
import com.misazo.ridefare.utils.RadarDialog;
import com.misazo.ridefare.utils.TripState;
import com.misazo.sharedcomponents.utilities.GoogleMapHelper;
import com.google.android.gms.location.places.internal.PlaceEntity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Push listeners are added in onResume; accepted and en-route are removed in onPause but expired
 * only in onDestroy, so an expiry still reaches a paused fragment.
 */
public class RequestFareFragment extends SearchFragment
  implements PushManager.TripAcceptedListener, PushManager.DriverEnRouteListener, SetPickupLocationDrawer.SetPickupLocationDrawerListener, PickupDropoffControl.PickupDropoffListener, PushManager.TripExpiredListener
{
  private static final String PICKUP_TAG = "pickupTag";
  private static final String PROGRESS_TAG = "loadingMap";
  /**
   * Period of the refresh interval in startTimer; each tick clears driver markers, re-requests the
   * estimate and restarts driver polling.
   */
  private static final int REFRESH_TIMER_IN_SECONDS = 20;
  public static final String REQUEST_TRIP = "request_trip";
  private static final String SAVED_BUNDLE = "savedBundle";
  public static final String TAG = "RequestFareFragment";
  /**
   * Visible map area, cached whenever the camera goes idle; driver polling sends its corners, and
   * getBounds reads the map directly while this is still unset.
   */
  private LatLngBounds bounds;
  /**
   * Set only when the host activity implements LocationBoundsListener; otherwise null, and
   * camera-idle bounds are not forwarded.
   */
  private LocationBoundsListener boundsListener;
  private Location currentLocation;
  private GoogleMapHelper googleMapHelper;
  /**
   * The host activity cast to ILocation in onAttach; its location is the first choice for
   * centring, zooming and, when no pickup is set, the polling centre.
   */
  private ILocation iLocation;

  @Inject
  AddressRepository mAddressRepository;

  @Bind(R.id.bottomOverlayContainer)
  FrameLayout mBottomOverlayContainer;
  /**
   * Latest first entry from a successful estimate; cleared together with pickup or destination.
   */
  private TripCostEstimate mCurrentCostEstimate;
  private Marker mCurrentLocationMarker;
  /**
   * Route length from the distance-matrix call, cast to whole meters; with mCurrentRouteMinutes it
   * gates every estimate request.
   */
  private Integer mCurrentRouteMeters;
  /**
   * Route duration in minutes, converted from the distance-matrix seconds.
   */
  private Double mCurrentRouteMinutes;
  private Marker mDestMarker;
  private FareAddress mDestinationAddress;

  @Inject
  DistanceUtility mDistanceUtils;

  @Bind(R.id.drawerLayout)
  StateSlidingUpPanelLayout mDrawerLayout;

  @Inject
  InputMethodManager mInputMethodManager;
  /**
   * Set true when a request is pressed or a REQUESTED trip is restored, false on reset and on
   * expiry.
   */
  private boolean mIsLocationSet;

  @Bind(R.id.mainLayout)
  LinearLayout mMainLayout;

  @Bind(R.id.mapContainer)
  FrameLayout mMapContainer;
  /**
   * The drawn route line; replaced on each new route and removed when pickup or destination is
   * cleared.
   */
  private Polyline mMapRoute;
  private MapView mMapView;

  @Inject
  MarkerHelper mMarkerHelper;
  private FareAddress mPickupAddress;

  @Bind(R.id.pickupDropoffControl)
  PickupDropoffControl mPickupDropoffControl;
  private Marker mPickupMarker;

  @Inject
  PreferencesManager mPrefsManager;
  private SetPickupLocationDrawer mSetPickupDrawer;
  /**
   * Non-null when the screen was opened for one driver with a nonzero DRIVER_ID argument; that
   * switches beginRequest to the direct-driver path, and it is cleared on that path's timeout
   * answers and on cancellation.
   */
  private Long mSpecificDriverId;
  private String mSpecificDriverName;

  @Bind(R.id.specificDriverTV)
  TextView mSpecificDriverTV;

  @Bind(R.id.topBar)
  LinearLayout mTopBar;
  /**
   * Id from the latest request response or restored trip; pushToNetwork and cancelTrip send it.
   */
  private long mTripId;
  private GoogleMap map;
  private final Object mLock = new Object();
  /**
   * Value of mSelectedVehicleTypeETA meaning no ETA is known for the selected type; each vehicle
   * button resets to it before polling again.
   */
  private final int NO_ETA  = -1;
  private int mSelectedVehicleTypeETA = NO_ETA;
  /**
   * Markers of drivers from the latest poll; each poll result and each refresh tick removes the
   * old ones first.
   */
  private List<Marker> mDriverMarkers = new ArrayList<>();
  /**
   * Selected vehicle type, STANDARD until a vehicle button, an ACTIVE_VEHICLE_TYPE argument or a
   * restored trip changes it; estimates, polling and requests all read it.
   */
  private VehicleType mVehicleType = VehicleType.STANDARD;

  private ILogger iLogger = new Logger(RequestFareFragment.class);
  /**
   * uptimeMillis when the radar dialog was shown; updateTimerThread measures elapsed time from it.
   */
  private long mStartTime = 0L;
  /**
   * Handler tied to the looper of the thread that constructs the fragment; it runs the
   * elapsed-time runnable.
   */
  private Handler timerHandler = new Handler();
  /**
   * Elapsed radar time; the cancel handler treats up to 5000 ms as inside the grace period before
   * the on-demand request fires.
   */
  private long timeInMilliseconds = 0L;
  /**
   * Shared trip status from TripState.getInstance(); REQUESTED or inTrip() blocks a second request
   * and a second radar dialog.
   */
  private TripState tripState;
  private AbsLocationListener absLocationListener;
  private boolean gettingDrivers;
  private Runnable updateTimerThread;
  private RadarDialog radarDialog;
  private Subscription refreshSubscription;
  private Subscription pollDriverSubscription;
  private Subscription radarTimer;
  /**
   * Five-second delay before the on-demand request; unsubscribing it in time means no request is
   * sent.
   */
  private Subscription requestOnDemandTripTimer;
  /**
   * Sixty-second wait for the chosen driver's answer; accepted or en-route pushes and a confirmed
   * cancel stop it.
   */
  private Subscription specificDriverTimer;
  private ProgressDialogFragment progressDialogFragment;
  /**
   * Built in the constructor from the GPS location at that moment; supplies the nearby-vehicle
   * stream for polling.
   */
  private FareLocationService fareLocationService;

  public RequestFareFragment()
  {
    this.tripState = TripState.getInstance();

    // One-shot listener: on the first callback it unregisters itself and calls startGPS again. A
    // null location still unregisters, so centring and the trip load wait until a later onResume
    // adds the listener again.
    this.absLocationListener = new AbsLocationListener()
    {
      public void onLocationReceived(Location location)
      {
        RequestFareFragment.this.currentLocation = location;
        GPSManager.getIGPS().removeGPSListener(RequestFareFragment.this.getActivity(), this);
        GPSManager.getIGPS().startGPS(RequestFareFragment.this.getActivity());

        // Initialises the maps SDK when the fix comes before onMapReady has set map; setCenterMap
        // then still does nothing because map is null.
        if (RequestFareFragment.this.map == null) {
          MapsInitializer.initialize(RequestFareFragment.this.getActivity());
        }

        if (location != null) {
          RequestFareFragment.this.dismissProgress();
          RequestFareFragment.this.setCenterMap(location);
          RequestFareFragment.this.loadCurrentTrip();
        }
      }
    };
    this.gettingDrivers = false;

    this.updateTimerThread = new Runnable()
    {
      public void run()
      {
        // Elapsed time since showRadarDialog stored mStartTime, on the uptime clock, which does
        // not count deep sleep.
        RequestFareFragment.this.timeInMilliseconds = SystemClock.uptimeMillis() - RequestFareFragment.this.mStartTime;

        // Every 100 ms: reposting at once kept the main thread from ever going idle.
        RequestFareFragment.this.timerHandler.postDelayed(this, 100L);
      }
    };

    this.fareLocationService = new FareLocationService(GPSManager.getIGPS().getCurrentLocation());
  }

  /**
   * With no REQUEST_TRIP argument, initializeTrip leaves the request flow idle.
   */
  public static RequestFareFragment newInstance()
  {
    return new RequestFareFragment();
  }

  /**
   * Stores the trip under REQUEST_TRIP; initializeTrip restores its vehicle type, pickup and
   * destination and starts a request, and the five-second timer sends it from these stored
   * details.
   */
  public static RequestFareFragment newInstance(TripDetailsResponse tripInfo)
  {
    RequestFareFragment fragment = new RequestFareFragment();

    Bundle args = new Bundle();
    args.putParcelable("request_trip", tripInfo);
    fragment.setArguments(args);

    return fragment;
  }

  /**
   * ILocation is required of the host, since the cast throws ClassCastException otherwise, while
   * the bounds listener is optional.
   */
  public void onAttach(Context activity)
  {
    super.onAttach(activity);
    this.googleMapHelper = new GoogleMapHelper(activity);
    if ((activity instanceof SearchFragment.LocationBoundsListener)) {
      this.boundsListener = ((SearchFragment.LocationBoundsListener)activity);
    }
    this.iLocation = ((ILocation)activity);
  }

  /**
   * Applies a destination stored in preferences once and then clears it, so later pickup changes
   * do not apply it again; setPickupLocation calls this after every pickup update.
   */
  public void handleDeepLinkDestination() {
    if (this.mPrefsManager.getDeepLinkDestination() != null) {
      FareAddress dest = this.mPrefsManager.getDeepLinkDestination();
      setDestinationLocation(dest);
      this.mPrefsManager.clearDeepLinkDestination();
    }
  }

  /**
   * Zoom 15 is the level used throughout this screen; nothing happens until both a location and
   * the map exist.
   */
  private void setCenterMap(Location location) {
    if ((location != null) && (this.map != null))
      this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location
        .getLongitude()), 15.0F));
  }

  /**
   * Shows a loading dialog until the async callback delivers the GoogleMap, then installs the
   * click and camera listeners, centres on the host's location and loads the current trip.
   */
  private void initializeMap()
  {
    showProgress(R.string.loading_map);
    MapsInitializer.initialize(getActivity());
    this.mMapView.getMapAsync(new OnMapReadyCallback()
    {
      public void onMapReady(GoogleMap googleMap)
      {
        RequestFareFragment.this.dismissProgress();
        RequestFareFragment.this.map = googleMap;
        RequestFareFragment.this.map.getUiSettings().setMapToolbarEnabled(false);
        RequestFareFragment.this.map.setOnMapClickListener(new GoogleMap.OnMapClickListener()
        {
          // Tapping the map reverse-geocodes the point and makes it the pickup; ETAs are reset
          // first because they belonged to the previous pickup.
          public void onMapClick(final LatLng latLng) {
            if (RequestFareFragment.this.mSetPickupDrawer != null)
              RequestFareFragment.this.mSetPickupDrawer.resetVehicleETAs();
            MapApiUtil.getAddress(RequestFareFragment.this.getContext(), latLng, new Subscriber<String>()
            {
              public void onCompleted()
              {
              }

              public void onError(Throwable e)
              {
              }

              public void onNext(String address)
              {
                if (!TextUtils.isEmpty(address)) {
                  // A result ending in ', United States' keeps only the part before it; one ending
                  // in a comma is cut at its first comma, so '12 Main St, Springfield,' becomes
                  // '12 Main St'.
                  if (address.endsWith(", United States"))
                    address = address.substring(0, address.indexOf(", United States"));
                  else if (address.endsWith(","))
                    address = address.substring(0, address.indexOf(","));
                  RequestFareFragment.this.setPickupLocation(new FareAddress(null, address, Double.valueOf(latLng.latitude), Double.valueOf(latLng.longitude), Double.valueOf(1.0D)));
                }
              }
            });
          }
        });
        // Each time the camera settles, the visible bounds are cached for driver polling and
        // passed on to the host.
        RequestFareFragment.this.map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener()
        {
          public void onCameraIdle() {
            RequestFareFragment.this.bounds = RequestFareFragment.this.googleMapHelper.getLatLngBoundsFromMap(RequestFareFragment.this.map);
            if (RequestFareFragment.this.boundsListener != null)
              RequestFareFragment.this.boundsListener.onBoundsReceived(RequestFareFragment.this.bounds);
          }
        });
        if (RequestFareFragment.this.iLocation != null) {
          RequestFareFragment.this.dismissProgress();
          RequestFareFragment.this.setCenterMap(RequestFareFragment.this.iLocation.getLocation());
          RequestFareFragment.this.loadCurrentTrip();
        }
      }
    });
  }

  /**
   * The map view is found before ButterKnife binds the rest; the panel starts hidden and
   * updateDrawerHeight collapses it open once the drawer reports its height.
   */
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View v = inflater.inflate(R.layout.fragment_home, container, false);
    this.mMapView = ((MapView)v.findViewById(R.id.mapView));
    ButterKnife.bind(this, v);

    this.mDrawerLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
    // Keeps the drawer's info button in step with panels dragged open or closed by touch, matching
    // what onToggleButtonPressed sets on button presses.
    this.mDrawerLayout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener()
    {
      public void onPanelSlide(View panel, float slideOffset)
      {
      }

      public void onPanelCollapsed(View panel)
      {
        if (RequestFareFragment.this.mSetPickupDrawer != null)
          RequestFareFragment.this.mSetPickupDrawer.setInfoButtonExpanded(false);
      }

      public void onPanelExpanded(View panel)
      {
        if (RequestFareFragment.this.mSetPickupDrawer != null)
          RequestFareFragment.this.mSetPickupDrawer.setInfoButtonExpanded(true);
      }

      public void onPanelAnchored(View panel)
      {
      }

      public void onPanelHidden(View panel)
      {
      }
    });
    this.mPickupDropoffControl.setRemovePickupVisibility(false);
    this.mPickupDropoffControl.setPickupDropoffListener(this);
    this.mPickupDropoffControl.setSearchLauncher(this);

    // MapView needs the fragment lifecycle forwarded; this onCreate pairs with the onResume,
    // onPause, onSaveInstanceState and onDestroy calls elsewhere in the class.
    this.mMapView.onCreate(savedInstanceState);

    return v;
  }

  /**
   * The unsubscribed subscription stays in the field until startTimer replaces it.
   */
  private void stopTimer() {
    if (this.refreshSubscription != null)
      this.refreshSubscription.unsubscribe();
  }

  /**
   * Ticks at once and then every 20 seconds; stopping first keeps repeated onResume calls from
   * stacking intervals. observeOn(newThread) means each getDrivers call runs off the main thread.
   */
  private void startTimer() {
    stopTimer();

    this.refreshSubscription = Observable.interval(0L, REFRESH_TIMER_IN_SECONDS, TimeUnit.SECONDS).observeOn(Schedulers.newThread()).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>()
    {
      public void call(Long aLong) {
        RequestFareFragment.this.getDrivers();
      }
    }
            , new Action1<Throwable>()
            {
              public void call(Throwable throwable) {
                RequestFareFragment.this.iLogger.error("Error in timer", throwable);
              }
            });
  }

  /**
   * Called from the refresh timer's background thread and from vehicle buttons on the main thread,
   * so marker removal is posted to the main looper, where map objects must be touched. It then
   * re-requests the estimate and restarts polling around the pickup or the rider.
   */
  private void getDrivers()
  {
    Handler mainHandler = new Handler(getContext().getMainLooper());
    mainHandler.post(new Runnable()
    {
      public void run()
      {
        if (RequestFareFragment.this.mDriverMarkers != null) {
          for (Marker marker : RequestFareFragment.this.mDriverMarkers) {
            marker.remove();
          }
          RequestFareFragment.this.mDriverMarkers.clear();
        }
      }
    });
    setPriceEstimate();
    pollDriverLocations();
  }

  /**
   * Only the pickup address is saved, as a Serializable nested in its own bundle; the destination
   * is not saved.
   */
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    this.mMapView.onSaveInstanceState(outState);
    Bundle bundle = new Bundle();
    bundle.putSerializable("savedBundle", this.mPickupAddress);
    outState.putBundle("pickupTag", bundle);
  }

  /**
   * Restores the saved pickup into the field; setPickupLocation acts only once map exists, so at
   * this early point it changes nothing else.
   */
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    if ((savedInstanceState != null) && (savedInstanceState.containsKey("pickupTag"))) {
      Bundle savedBundle = savedInstanceState.getBundle("pickupTag");
      if ((savedBundle != null) && 
        (savedBundle.containsKey("savedBundle"))) {
        this.mPickupAddress = ((FareAddress)savedBundle.getSerializable("savedBundle"));
        setPickupLocation(this.mPickupAddress);
      }
    }
  }

  /**
   * Injection comes first because the map callbacks and the trip setup rely on injected fields
   * such as mMarkerHelper, mPrefsManager and mAddressRepository.
   */
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);

    getComponent(MainActivityComponent.class).inject(this);

    initializeMap();
    initializeTrip();
  }

  /**
   * Detaches the expiry listener before the superclass tears down, then destroys the map view if
   * one was created.
   */
  public void onDestroy()
  {
    this.mPushManager.removeTripExpiredListener(this);
    super.onDestroy();
    if (this.mMapView != null)
      this.mMapView.onDestroy();
  }

  public void onStart()
  {
    super.onStart();
    // The keyboard stays closed when the screen appears.
    this.mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    // A DRIVER_ID of 0, which is also what getLong returns when the key is absent, means no
    // specific driver; the name alone decides whether the banner shows.
    Bundle args = getArguments();
    if (args != null) {
      long id = args.getLong("DRIVER_ID");
      if (id != 0L)
        this.mSpecificDriverId = Long.valueOf(id);
      this.mSpecificDriverName = args.getString("DRIVER_NAME", null);
      if (this.mSpecificDriverName != null) {
        this.mSpecificDriverTV.setText(getString(R.string.setPickupLocationToRequest, new Object[] { this.mSpecificDriverName.toUpperCase() }));
        this.mSpecificDriverTV.setVisibility(View.VISIBLE);
      } else {
        this.mSpecificDriverTV.setVisibility(View.GONE);
      }
      // The type of the requested driver's active vehicle, like the driver id and name above.
      if (args.containsKey("ACTIVE_VEHICLE_TYPE")) {
        this.mVehicleType = VehicleType.get(Integer.valueOf(args.getInt("ACTIVE_VEHICLE_TYPE")));
      }
    }

    // Cards are reloaded on each start so the drawer shows the current default card.
    loadCreditCard();
  }

  public void onResume()
  {
    super.onResume();

    if (this.mMapView != null) {
      this.mMapView.onResume();
    }

    // The host's fix takes priority; the one-shot GPS listener is added only when the host has
    // none.
    if (this.iLocation.getLocation() == null) {
      GPSManager.getIGPS().addGPSListener(getContext(), this.absLocationListener);
      GPSManager.getIGPS().startGPS(getContext(), 1000L);
    }

    this.mInputMethodManager.hideSoftInputFromWindow(this.mPickupDropoffControl.getWindowToken(), 0);
    this.mPushManager.addTripAcceptedListener(this);
    this.mPushManager.addDriverEnRouteListener(this);
    this.mPushManager.addTripExpiredListener(this);

    // The drawer is created once and kept across pause and resume, so the same view object is
    // reused in the bottom container.
    if (this.mSetPickupDrawer == null) {
      this.mSetPickupDrawer = new SetPickupLocationDrawer(this.mActivity);
      this.mSetPickupDrawer.setPickupDrawerListener(this);
    }
    this.mSetPickupDrawer.setInitialVehicleType(this.mVehicleType);
    // A radar left open from an earlier request is dismissed unless the trip is still REQUESTED.
    if (this.tripState.getTripStatus() != TripStatus.REQUESTED) {
      dismissRadarDialog();
    }
    changeOverlayView(this.mSetPickupDrawer, true);
    startTimer();
    setPriceEstimate();
    loadCosts();
  }

  /**
   * Repeats a trip passed through newInstance(TripDetailsResponse): its vehicle type, pickup and
   * destination are applied, then showRadarDialog starts the five-second countdown that sends it.
   */
  private void initializeTrip()
  {
    TripDetailsResponse requestTrip = null;

    if (getArguments() != null)
      requestTrip = (TripDetailsResponse)getArguments().getParcelable("request_trip");
    if (requestTrip != null) {
      this.mVehicleType = requestTrip.getRequestedVehicleType();
      setPickupLocation(requestTrip.getPickupLocation());
      setDestinationLocation(requestTrip.getDestinationLocation());
      showRadarDialog();
    }
  }

  /**
   * Fetches rate tables for the current GPS location and hands them to the drawer if it exists;
   * failures are only logged, so the drawer keeps what it showed before.
   */
  private void loadCosts() {
    new TripInfoService(GPSManager.getIGPS().getCurrentLocation())
            .getRates(GPSManager.getIGPS().getCurrentLocation())
            .subscribe(new Action1<List<RateDetails>>() {
              public void call(List<RateDetails> rateDetails) {
                if (RequestFareFragment.this.mSetPickupDrawer != null)
                  RequestFareFragment.this.mSetPickupDrawer.setTripCostInfos(rateDetails);
              }
            }
                    , new Action1<Throwable>() {
                      public void call(Throwable throwable) {
                        RequestFareFragment.this.iLogger.error("Failed to load costs.", throwable);
                      }
                    });
  }

  /**
   * Stops at the first card flagged default; with none flagged or an empty list, the drawer's card
   * info is left unchanged.
   */
  private void loadCreditCard()
  {
    this.mDataManager.getCreditCards(this.mDataManager.prepareRequest(new ApiRequest<List<FareCreditCard>>()
    {
      public void onPrepare()
      {
      }

      public void onSuccess(List<FareCreditCard> cards, Response response)
      {
        if ((cards == null) || (cards.isEmpty())) {
          return;
        }
        for (FareCreditCard card : cards)
          if (card.getIsDefault()) {
            if (RequestFareFragment.this.mSetPickupDrawer != null) {
              RequestFareFragment.this.mSetPickupDrawer.setCardInfo(card);
            }
            return;
          }
      }

      public void onFailure(RetrofitError error)
      {
        RequestFareFragment.this.iLogger.error("Failed to load credit cards", error, new Long[0]);
      }
    }));
  }

  /**
   * Does nothing until the map exists, not even storing the address. With the map, it updates the
   * control and drawer, moves or creates the single pickup marker, re-measures the route when a
   * destination is set, restarts driver polling around the new pickup and applies any pending
   * deep-link destination.
   */
  private void setPickupLocation(FareAddress pickupLocation) {
    if (this.map != null) {
      this.mPickupAddress = pickupLocation;
      if (this.mPickupDropoffControl != null) {
        this.mPickupDropoffControl.setPickupAddress(pickupLocation.getFareLocation());
        this.mPickupDropoffControl.setRemovePickupVisibility(true);
      }
      if (this.mSetPickupDrawer != null) {
        this.mSetPickupDrawer.resetToNewRequest();
        this.mSetPickupDrawer.setPickupLocation(this.mPickupAddress);
      }
      if (this.mPickupMarker != null)
        this.mPickupMarker.setPosition(new LatLng(this.mPickupAddress.getLatitude().doubleValue(), this.mPickupAddress
                .getLongitude().doubleValue()));
      else if ((this.mMarkerHelper != null) && (this.map != null)) {
        this.mPickupMarker = this.map.addMarker(this.mMarkerHelper.getPassengerPickupMarker(pickupLocation
                .getLatitude().doubleValue(), pickupLocation.getLongitude().doubleValue()));
      }

      if (this.mDestinationAddress != null) {
        calculateRoute();
      }
      pollDriverLocations();
      handleDeepLinkDestination();
    }
  }

  /**
   * Unlike pickup, this works without a map: the field and drawer are always updated, while the
   * marker is created only once map exists. A null destination removes the marker but leaves the
   * route line and control text as they were.
   */
  private void setDestinationLocation(FareAddress destinationLocation) {
    this.mDestinationAddress = destinationLocation;
    if (this.mSetPickupDrawer != null) {
      this.mSetPickupDrawer.setDestination(this.mDestinationAddress);
    }
    if (this.mDestinationAddress != null) {
      if (this.mPickupDropoffControl != null) {
        this.mPickupDropoffControl.setDropoffTvText(destinationLocation.getAddress());
        this.mPickupDropoffControl.setRemoveDestVisibility(true);
      }
      if (this.mDestMarker != null)
        this.mDestMarker.setPosition(new LatLng(this.mDestinationAddress.getLatitude().doubleValue(), this.mDestinationAddress
                .getLongitude().doubleValue()));
      else if (this.map != null) {
        this.mDestMarker = this.map.addMarker(this.mMarkerHelper
                .getDestinationMarkerOptions(getResources(), this.mDestinationAddress.getLatitude().doubleValue(), this.mDestinationAddress
                        .getLongitude().doubleValue()));
      }
      calculateRoute();
    } else if (this.mDestMarker != null) {
      this.mDestMarker.remove();
      this.mDestMarker = null;
    }
  }

  /**
   * Clearing either end drops route minutes, meters and estimate, so no estimate is requested
   * until a new route is measured; the current-location marker and driver polling stay as they
   * are.
   */
  private void clearPickupLocation() {
    this.mPickupAddress = null;
    this.mCurrentRouteMinutes = null;
    this.mCurrentRouteMeters = null;
    this.mCurrentCostEstimate = null;
    if (this.mSetPickupDrawer != null) {
      this.mSetPickupDrawer.onPickupCleared();
    }
    if (this.mPickupMarker != null) {
      this.mPickupMarker.remove();
      this.mPickupMarker = null;
    }
    if (this.mMapRoute != null)
      this.mMapRoute.remove();
  }

  /**
   * Unlike clearPickupLocation this leaves the drawer and control untouched.
   */
  private void clearDestination()
  {
    this.mDestinationAddress = null;
    this.mCurrentRouteMinutes = null;
    this.mCurrentRouteMeters = null;
    this.mCurrentCostEstimate = null;
    if (this.mDestMarker != null) {
      this.mDestMarker.remove();
      this.mDestMarker = null;
    }
    if (this.mMapRoute != null)
      this.mMapRoute.remove();
  }

  /**
   * Needs both ends. It first requests an estimate from whatever minutes and meters are stored at
   * that moment, then asks for directions; once a route arrives, a separate ETA call stores new
   * minutes and meters for the next estimate, and the line is drawn on the UI thread.
   */
  private void calculateRoute()
  {
    if ((this.mPickupAddress != null) && (this.mDestinationAddress != null)) {
      if (this.mSetPickupDrawer != null) {
        setPriceEstimate();
      }
      MapApiUtil.getDirections(new LatLng(this.mPickupAddress.getLatitude().doubleValue(), this.mPickupAddress
              .getLongitude().doubleValue()), new LatLng(this.mDestinationAddress.getLatitude().doubleValue(), this.mDestinationAddress
              .getLongitude().doubleValue()), new Subscriber<GoogleDirection>()
      {
        public void onCompleted()
        {
        }

        public void onError(Throwable e)
        {
          RequestFareFragment.this.iLogger.warn("No route found");
          RequestFareFragment.this.toast(R.string.noRouteFound);
        }

        public void onNext(final GoogleDirection direction)
        {
          MapApiUtil.getEta(new LatLng(RequestFareFragment.this.mPickupAddress.getLatitude().doubleValue(), RequestFareFragment.this.mPickupAddress
                  .getLongitude().doubleValue()), new LatLng(RequestFareFragment.this.mDestinationAddress.getLatitude().doubleValue(), RequestFareFragment.this.mDestinationAddress
                  .getLongitude().doubleValue()), new Subscriber<GoogleDistanceMatrix>()
          {
            public void onCompleted()
            {
            }

            public void onError(Throwable e)
            {
            }

            public void onNext(GoogleDistanceMatrix distanceMatrix)
            {
              if (distanceMatrix != null) {
                // Duration comes in seconds, so 1260 s becomes 21.0 minutes.
                RequestFareFragment.this.mCurrentRouteMinutes = Double.valueOf(distanceMatrix.getEta().getDuration().getValue() / 60.0D);
                RequestFareFragment.this.mCurrentRouteMeters = Integer.valueOf((int)distanceMatrix
                        .getEta().getDistance().getValue());
              }
            }
          });
          // The directions callback may arrive after the fragment is detached, when getActivity()
          // would return null.
          if (RequestFareFragment.this.isAdded())
            RequestFareFragment.this.getActivity().runOnUiThread(new Runnable()
            {
              public void run() {
                if (RequestFareFragment.this.map != null) {
                  // Only one route line is kept, so the old one is removed before the new one is
                  // drawn.
                  if (RequestFareFragment.this.mMapRoute != null) {
                    RequestFareFragment.this.mMapRoute.remove();
                    RequestFareFragment.this.mMapRoute = null;
                  }
                  RequestFareFragment.this.mMapRoute = RequestFareFragment.this.googleMapHelper.drawRoute(RequestFareFragment.this.map, direction
                          .getRouteLine());
                  RequestFareFragment.this.mMapRoute.setColor(Color.argb(255, 48, 214, 0));
                  RequestFareFragment.this.googleMapHelper.previewRoute(RequestFareFragment.this.map, direction.getBounds());
                }
              }
            });
        }
      });
    }
  }

  /**
   * Sends a single estimate request built from the measured route, with meters converted to miles,
   * the selected vehicle type and the current time; without both route values it does nothing.
   * Only the first returned estimate is kept, and results arriving after detach are dropped.
   */
  private void setPriceEstimate()
  {
    if ((this.mCurrentRouteMeters != null) && (this.mCurrentRouteMinutes != null))
      this.mDataManager.getEstimate(Collections.singletonList(new TripEstimateRequest("est", this.mDistanceUtils
                      .getMilesFromMeters(this.mCurrentRouteMeters.intValue()), this.mCurrentRouteMinutes.doubleValue(), this.mVehicleType, new Date(), this.mPickupAddress, this.mDestinationAddress)), this.mDataManager
              .prepareRequest(new ApiRequest<List<TripCostEstimate>>()
              {
                public void onPrepare()
                {
                }

                public void onSuccess(List<TripCostEstimate> estimateResponseList, Response response)
                {
                  if ((!RequestFareFragment.this.isAdded()) || (estimateResponseList == null) || (estimateResponseList.isEmpty())) {
                    return;
                  }
                  RequestFareFragment.this.mCurrentCostEstimate = estimateResponseList.get(0);
                }

                public void onFailure(RetrofitError error)
                {
                  ErrorLog e = ErrorLog.getError(error);
                  e.handleDisplayingError(RequestFareFragment.this.getFragmentManager());
                }
              }));
  }

  /**
   * Both the GPS callback and onMapReady call this. A REQUESTED trip restores its id, pickup and
   * destination; no trip with a known location centres there, places current-location and pickup
   * markers and reverse-geocodes the point into the pickup.
   */
  private synchronized void loadCurrentTrip()
  {
    this.mDataManager.getCurrentTrip(this.mDataManager.prepareRequest(new ApiRequest<TripDetailsResponse>()
    {
      public void onPrepare()
      {
      }

      public void onSuccess(TripDetailsResponse current, Response response)
      {
        if (!RequestFareFragment.this.isAdded()) return;

        if ((current != null) && (current.getTripStatus() == TripStatus.REQUESTED)) {
          RequestFareFragment.this.mTripId = current.getTripId();
          RequestFareFragment.this.mIsLocationSet = true;
          RequestFareFragment.this.setPickupLocation(current.getPickupLocation());
          RequestFareFragment.this.setDestinationLocation(current.getDestinationLocation());

          // setPickupLocation already polls around the pickup; this restarts the same polling.
          RequestFareFragment.this.pollDriverLocations();
        } else if ((current == null) && (RequestFareFragment.this.iLocation != null) && (RequestFareFragment.this.iLocation.getLocation() != null)) {
          final LatLng coordinate = new LatLng(RequestFareFragment.this.iLocation.getLocation().getLatitude(), RequestFareFragment.this.iLocation.getLocation().getLongitude());

          if (RequestFareFragment.this.map != null) RequestFareFragment.this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(coordinate, 15.0F));
          if (RequestFareFragment.this.mCurrentLocationMarker != null)
            RequestFareFragment.this.mCurrentLocationMarker.setPosition(coordinate);
          else if (RequestFareFragment.this.map != null) {
            RequestFareFragment.this.mCurrentLocationMarker = RequestFareFragment.this.map.addMarker(RequestFareFragment.this.mMarkerHelper.getPassengerCurrentLocationMarker(RequestFareFragment.this.iLocation.getLocation()
                    .getLatitude(), RequestFareFragment.this.iLocation.getLocation().getLongitude()));
          }
          if (RequestFareFragment.this.mPickupMarker != null)
            RequestFareFragment.this.mPickupMarker.setPosition(coordinate);
          else if (RequestFareFragment.this.map != null) {
            RequestFareFragment.this.mPickupMarker = RequestFareFragment.this.map.addMarker(RequestFareFragment.this.mMarkerHelper.getPassengerPickupMarker(RequestFareFragment.this.iLocation.getLocation()
                    .getLatitude(), RequestFareFragment.this.iLocation.getLocation().getLongitude()));
          }

          MapApiUtil.getAddress(RequestFareFragment.this.getContext(), coordinate, new Subscriber<String>()
          {
            public void onCompleted()
            {
            }

            public void onError(Throwable e)
            {
            }

            public void onNext(String address)
            {
              if (!TextUtils.isEmpty(address)) {
                // Only the country suffix is trimmed here; a trailing comma is kept, unlike the
                // map-click path.
                if (address.endsWith(", United States")) {
                  address = address.substring(0, address.indexOf(", United States"));
                }
                RequestFareFragment.this.setPickupLocation(new FareAddress(null, address, Double.valueOf(coordinate.latitude), Double.valueOf(coordinate.longitude), Double.valueOf(1.0D)));
                RequestFareFragment.this.pollDriverLocations();
              }
            }
          });
        } else if (current != null) {
          // A trip past REQUESTED has its own screen. With no trip and no location yet, the first
          // fix loads again.
          ((MainActivity)RequestFareFragment.this.mActivity).goToCurrentTrip();
        }
      }

      public void onFailure(RetrofitError error)
      {
        ErrorLog e = ErrorLog.getError(error);
        e.handleDisplayingError(RequestFareFragment.this.getFragmentManager());
      }
    }));
  }

  /**
   * Stops what feeds this screen while paused: map updates, driver polling on this side and in
   * DataManager, the GPS listener, two push listeners and the refresh timer.
   */
  public void onPause()
  {
    if (this.mMapView != null) {
      this.mMapView.onPause();
    }
    unsubscribeDriverPolling();
    this.mDataManager.stopPollingDriverLocation();
    // onResume adds it again while there is still no fix.
    GPSManager.getIGPS().removeGPSListener(getContext(), this.absLocationListener);
    this.mPushManager.removeTripAcceptedListener(this);
    this.mPushManager.removeDriverEnRouteListener(this);
    stopTimer();
    super.onPause();
  }

  private void unsubscribeDriverPolling()
  {
    if (this.pollDriverSubscription != null)
      this.pollDriverSubscription.unsubscribe();
  }

  protected String getPageTitle()
  {
    return getString(R.string.fare);
  }

  public void onLocationEntered(PlaceEntity p, int requestCode)
  {
    // Codes other than the pickup and dropoff searches are ignored.
    if (MapApiUtil.PICK_UP == requestCode)
      onPickupLocationSet(p);
    else if (MapApiUtil.DESTINATION == requestCode)
      onDropoffLocationSet(p);
  }

  /**
   * The drawer reports its collapsed height after measuring; the panel and the map margin are
   * sized to it.
   */
  public void onCollapsedDrawerMeasured(int height)
  {
    updateDrawerHeight(height);
  }

  public void onSetPickupLocationPressed()
  {
  }

  /**
   * Recentres on the host's location; does nothing without a fix or a map.
   */
  @OnClick({2131624355})
  public void onZoomPressed()
  {
    zoomToLocation(this.iLocation.getLocation());
  }

  /**
   * Unlike setCenterMap this also resets bearing and tilt to zero and moves the current-location
   * marker, without creating one if absent.
   */
  private void zoomToLocation(Location location) {
    if ((this.map != null) && (location != null)) {
      LatLng here = new LatLng(location.getLatitude(), location
              .getLongitude());
      if (this.mCurrentLocationMarker != null) {
        this.mCurrentLocationMarker.setPosition(here);
      }
      CameraPosition cameraPosition = new CameraPosition.Builder()
              .target(here).zoom(15.0F).bearing(0.0F).tilt(0.0F).build();

      this.map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }
  }

  /**
   * Each vehicle button selects the type in the drawer, forgets the old ETA and calls getDrivers,
   * so polling and the estimate use the new type at once; the other three buttons differ only in
   * the type.
   */
  public void onStandardPressed()
  {
    this.mVehicleType = VehicleType.STANDARD;
    this.mSetPickupDrawer.selectVehicle(this.mVehicleType);
    this.mSelectedVehicleTypeETA = NO_ETA;
    getDrivers();
  }

  public void onPremiumPressed()
  {
    this.mVehicleType = VehicleType.PREMIUM;
    this.mSetPickupDrawer.selectVehicle(this.mVehicleType);
    this.mSelectedVehicleTypeETA = NO_ETA;
    getDrivers();
  }

  public void onSuvPressed()
  {
    this.mVehicleType = VehicleType.SUV;
    this.mSetPickupDrawer.selectVehicle(this.mVehicleType);
    this.mSelectedVehicleTypeETA = NO_ETA;
    getDrivers();
  }

  public void onPremiumSuvPressed()
  {
    this.mVehicleType = VehicleType.PREMIUM_SUV;
    this.mSetPickupDrawer.selectVehicle(this.mVehicleType);
    this.mSelectedVehicleTypeETA = NO_ETA;
    getDrivers();
  }

  /**
   * Opens the schedule dialog with the chosen driver, type, every VehicleType, both addresses and
   * now as the start time; a confirmed schedule resets this screen for a new request.
   */
  public void onScheduleClicked()
  {
    ScheduleFareRequestDialogFragment.newInstance(this.mSpecificDriverId, this.mVehicleType, Arrays.asList(VehicleType.values()), this.mPickupAddress, this.mDestinationAddress, new Date(), new ConfirmationListener()
    {
      public void onYesPressed()
      {
        RequestFareFragment.this.alert(R.string.scheduleRequestSent);
        RequestFareFragment.this.setUIToNewRequest();
      }

      public void onNoPressed()
      {
      }
    }).show(this.mFragmentManager, "ScheduleFareRequestDF");
  }

  /**
   * With a measured route, fetches a fresh estimate and opens the details only on success; without
   * one, opens the details at once with the stored estimate, which may be null.
   */
  public void onSeeDetailsPressed() {
    if ((this.mCurrentRouteMeters != null) && (this.mCurrentRouteMinutes != null))
      this.mDataManager.getEstimate(Collections.singletonList(new TripEstimateRequest("est", this.mDistanceUtils
                      .getMilesFromMeters(this.mCurrentRouteMeters.intValue()), this.mCurrentRouteMinutes.doubleValue(), this.mVehicleType, new Date(), this.mPickupAddress, this.mDestinationAddress)), this.mDataManager
              .prepareRequest(new ApiRequest<List<TripCostEstimate>>()
              {
                public void onPrepare()
                {
                }

                public void onSuccess(List<TripCostEstimate> estimateResponseList, Response response)
                {
                  if ((!RequestFareFragment.this.isAdded()) || (estimateResponseList == null) || (estimateResponseList.isEmpty())) {
                    return;
                  }
                  RequestFareFragment.this.mCurrentCostEstimate = estimateResponseList.get(0);
                  FareDetailsFragment.newInstance(RequestFareFragment.this.mVehicleType, RequestFareFragment.this.mCurrentCostEstimate).show(RequestFareFragment.this.getFragmentManager(), "FareDetailsFragment");
                }

                public void onFailure(RetrofitError error)
                {
                  ErrorLog e = ErrorLog.getError(error);
                  e.handleDisplayingError(RequestFareFragment.this.getFragmentManager());
                }
              }));
    else
      FareDetailsFragment.newInstance(this.mVehicleType, this.mCurrentCostEstimate).show(getFragmentManager(), "FareDetailsFragment");
  }

  /**
   * Any state but EXPANDED, including ANCHORED or HIDDEN, goes to EXPANDED.
   */
  public void onToggleButtonPressed()
  {
    if (this.mDrawerLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
      this.mDrawerLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
      if (this.mSetPickupDrawer != null)
        this.mSetPickupDrawer.setInfoButtonExpanded(false);
    }
    else {
      this.mDrawerLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
      if (this.mSetPickupDrawer != null)
        this.mSetPickupDrawer.setInfoButtonExpanded(true);
    }
  }

  /**
   * State-loss dismissal lets this run from async callbacks after state is saved; the field keeps
   * the dismissed dialog.
   */
  public void dismissProgress() {
    if ((isAdded()) && (this.progressDialogFragment != null)) {
      this.progressDialogFragment.dismissAllowingStateLoss();
    }
  }

  /**
   * Any earlier dialog is dismissed first so only one shows; when detached, nothing is shown.
   */
  private void showProgress(@StringRes int messageID) {
    dismissProgress();
    if (isAdded()) {
      this.progressDialogFragment = new ProgressDialogFragment.Builder()
              .setMessage(messageID).build();
      this.progressDialogFragment.show(getFragmentManager(),
              RequestFareFragment.class.getName());
    }
  }

  /**
   * A request starts only when no trip is active and none is already REQUESTED, so repeated
   * presses while the radar shows do nothing.
   */
  public void onRequestFarePressed()
  {
    this.mIsLocationSet = true;
    if (this.mSetPickupDrawer != null) {
      this.mSetPickupDrawer.mRequestFareButton.setEnabled(true);
    }

    if ((!this.tripState.inTrip()) && (this.tripState.getTripStatus() != TripStatus.REQUESTED))
      beginRequest();
  }

  /**
   * With a specific driver, the request goes out at once and a 60-second timer waits for that
   * driver's answer; otherwise the radar opens with the five-second grace timer and the request is
   * sent when it ends.
   */
  private void beginRequest()
  {
    if (this.mSpecificDriverId != null) {
      if (isAdded()) {
        // The banner switches from the set-pickup prompt to a requesting message.
        this.mSpecificDriverTV.setText(getString(R.string.requestingDriver, new Object[] { this.mSpecificDriverName.toUpperCase() }));
      }
      // The one-argument form never starts the grace timer, which suits this path since it sends
      // at once.
      showRadarDialog(false);

      // prepareScheduleItem also saves both addresses to the repository.
      final ScheduleItem scheduleItem = prepareScheduleItem();
      scheduleItem.setDriverId(this.mSpecificDriverId);

      this.mDataManager.requestOnDemandFare(this.mSpecificDriverId.longValue(), scheduleItem, this.mDataManager
              .prepareRequest(new ApiRequest<TripIdResponse>()
              {
                public void onPrepare()
                {
                }

                public void onSuccess(TripIdResponse tripIdResponse, Response response)
                {
                  RequestFareFragment.this.mTripId = tripIdResponse.TripId;
                  RequestFareFragment.this.toast("Fare requested! Waiting for response...");
                  ((MainActivity)RequestFareFragment.this.mActivity).setNavDrawerTripStatus(TripStatus.REQUESTED);

                  if (RequestFareFragment.this.specificDriverTimer != null) {
                    RequestFareFragment.this.specificDriverTimer.unsubscribe();
                  }
                  // If no accept or en-route push stops it within 60 s, the status returns to NONE
                  // and the rider chooses between pushing the trip to the network and starting
                  // over.
                  RequestFareFragment.this.specificDriverTimer = Observable.timer(60000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                          .subscribeOn(Schedulers.newThread()).subscribe(new Action1<Long>()
                          {
                            public void call(Long aLong) {
                              RequestFareFragment.this.tripState.setTripStatus(TripStatus.NONE);
                              RequestFareFragment.this.dismissRadarDialog();
                              if (RequestFareFragment.this.isAdded()) {
                                // A generic label stands in when the driver name has been cleared.
                                ConfirmationDialogFragment.newInstance(RequestFareFragment.this.getString(R.string.driverNotAvailable, new Object[] { RequestFareFragment.this.mSpecificDriverName != null ? RequestFareFragment.this.mSpecificDriverName.toUpperCase() : RequestFareFragment.this.getString(R.string.theSelectedDriver) }), RequestFareFragment.this
                                        .getString(R.string.yesCaps), RequestFareFragment.this.getString(R.string.noCaps), new ConfirmationListener()
                                {
                                  public void onYesPressed() {
                                    RequestFareFragment.this.mSpecificDriverTV.setVisibility(View.GONE);
                                    RequestFareFragment.this.mSpecificDriverName = null;
                                    RequestFareFragment.this.mSpecificDriverId = null;
                                    // Pushes the already created trip by mTripId instead of
                                    // creating a new request.
                                    RequestFareFragment.this.pushToNetwork();
                                  }

                                  public void onNoPressed() {
                                    if (RequestFareFragment.this.mSetPickupDrawer != null) {
                                      RequestFareFragment.this.mSetPickupDrawer.mRequestFareButton.setEnabled(true);
                                    }
                                    RequestFareFragment.this.mSpecificDriverTV.setVisibility(View.GONE);
                                    RequestFareFragment.this.mSpecificDriverName = null;
                                    RequestFareFragment.this.mSpecificDriverId = null;
                                    RequestFareFragment.this.setUIToNewRequest();
                                  }
                                }).show(RequestFareFragment.this.mFragmentManager, "ConfirmationDialogFragment");
                              }
                            }
                          });
                }

                public void onFailure(RetrofitError error)
                {
                  // Any failure returns the status to NONE first, so a retry is not blocked by
                  // REQUESTED.
                  RequestFareFragment.this.tripState.setTripStatus(TripStatus.NONE);

                  // status 300 carries peak pricing the rider has to accept first
                  Response response = error.getResponse();
                  if ((response != null) && (response.getStatus() == ApiRequest.PEAK_PRICING)) {
                    Gson gson = new GsonBuilder().create();
                    // The peak-pricing body is read raw from the error response and parsed into
                    // PeakPricing.
                    String peakPricingResponse = new String(((TypedByteArray)error.getResponse().getBody()).getBytes());
                    PeakPricing peakPricing = gson.fromJson(peakPricingResponse, PeakPricing.class);

                    // The token is stored now and again from the accepted pricing, so the retry
                    // carries whichever token the dialog confirms.
                    scheduleItem.setPricingToken(peakPricing.getPricingToken());
                    PeakPricingDialogFragment.newInstance(peakPricing)
                            .setConfirmationListener(new PeakPricingDialogFragment.PeakPricingConfirmationListener()
                            {
                              public void onPricingAccepted(PeakPricing pricing) {
                                scheduleItem.setPricingToken(pricing.getPricingToken());
                                if (RequestFareFragment.this.requestOnDemandTripTimer != null) {
                                  RequestFareFragment.this.requestOnDemandTripTimer.unsubscribe();
                                  RequestFareFragment.this.requestOnDemandTripTimer = null;
                                }
                                // Status is NONE after the failure, so the radar shows again; the
                                // retry goes through requestOnDemandTrip with the same item, which
                                // still carries the driver id.
                                RequestFareFragment.this.showRadarDialog(true);
                                RequestFareFragment.this.requestOnDemandTrip(scheduleItem);
                              }

                              public void onPricingDeclined() {
                                RequestFareFragment.this.dismissRadarDialog();
                              }
                            }).showAllowingStateLoss(RequestFareFragment.this.getFragmentManager(), DataManager.class
                            .toString());
                  } else {
                    ErrorLog e = ErrorLog.getError(error);
                    e.handleDisplayingError(RequestFareFragment.this.getFragmentManager());
                  }
                }
              }));
    } else {
      // A trip handed in to be asked for again was the first request; this one uses the addresses
      // shown.
      if (getArguments() != null) getArguments().remove(REQUEST_TRIP);
      showRadarDialog();
    }
  }

  /**
   * Fires once after five seconds, and the work happens in onCompleted because the timer emits one
   * value and then completes. A REQUEST_TRIP argument still present means the passed-in trip's
   * details are sent; otherwise the screen's current fields are.
   */
  private void startRequestOnDemandTripTimer() {
    this.requestOnDemandTripTimer = Observable.timer(5L, TimeUnit.SECONDS).observeOn(Schedulers.newThread())
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>()
            {
              public void onCompleted()
              {
                Bundle args = RequestFareFragment.this.getArguments();
                TripDetailsResponse previousTrip = null;
                if (args != null) {
                  previousTrip = (TripDetailsResponse)args.getParcelable("request_trip");
                }
                if (previousTrip != null) {
                  RequestFareFragment.this.requestOnDemandTrip(RequestFareFragment.this.prepareScheduleItem(previousTrip));
                } else {
                  RequestFareFragment.this.requestOnDemandTrip();
                }
              }

              public void onError(Throwable e)
              {
              }

              public void onNext(Long aLong)
              {
              }
            });
  }

  /**
   * Skipped entirely while in a trip. REQUESTED is set before sending so other entry points see a
   * request in flight; the id and nav status are applied only while still attached.
   */
  private void requestOnDemandTrip(final ScheduleItem scheduleItem)
  {
    if (!this.tripState.inTrip()) {
      this.tripState.setTripStatus(TripStatus.REQUESTED);

      this.mDataManager.requestOnDemandFare(scheduleItem, this.mDataManager
              .prepareRequest(new ApiRequest<TripIdResponse>()
              {
                public void onPrepare()
                {
                }

                public void onSuccess(TripIdResponse tripId, Response response) {
                  if (RequestFareFragment.this.isAdded()) {
                    RequestFareFragment.this.mTripId = tripId.TripId;
                    ((MainActivity)RequestFareFragment.this.mActivity).setNavDrawerTripStatus(TripStatus.REQUESTED);
                  }
                }

                public void onFailure(RetrofitError error)
                {
                  RequestFareFragment.this.tripState.setTripStatus(TripStatus.NONE);

                  Response response = error.getResponse();
                  // Same peak-pricing handling as the specific-driver path: store the token, ask,
                  // and on acceptance resend this item with the radar shown again.
                  if ((response != null) && (response.getStatus() == ApiRequest.PEAK_PRICING)) {
                    Gson gson = new GsonBuilder().create();
                    String peakPricingResponse = new String(((TypedByteArray)error.getResponse().getBody()).getBytes());
                    PeakPricing peakPricing = gson.fromJson(peakPricingResponse, PeakPricing.class);

                    scheduleItem.setPricingToken(peakPricing.getPricingToken());
                    PeakPricingDialogFragment.newInstance(peakPricing)
                            .setConfirmationListener(new PeakPricingDialogFragment.PeakPricingConfirmationListener()
                            {
                              public void onPricingAccepted(PeakPricing pricing) {
                                scheduleItem.setPricingToken(pricing.getPricingToken());
                                if (RequestFareFragment.this.requestOnDemandTripTimer != null) {
                                  RequestFareFragment.this.requestOnDemandTripTimer.unsubscribe();
                                  RequestFareFragment.this.requestOnDemandTripTimer = null;
                                }
                                RequestFareFragment.this.showRadarDialog(true);
                                RequestFareFragment.this.requestOnDemandTrip(scheduleItem);
                              }

                              public void onPricingDeclined() {
                                RequestFareFragment.this.dismissRadarDialog();
                              }
                            }).showAllowingStateLoss(RequestFareFragment.this.getFragmentManager(), DataManager.class
                            .toString());
                  } else {
                    ErrorLog e = ErrorLog.getError(error);
                    e.handleDisplayingError(RequestFareFragment.this.getFragmentManager());
                  }
                }
              }));
    }
  }

  /**
   * Builds the item from the current pickup, destination and type at send time, not from their
   * values when the radar opened.
   */
  private void requestOnDemandTrip() {
    requestOnDemandTrip(prepareScheduleItem());
  }

  /**
   * Only this form starts the five-second grace timer, and it starts it even when the guarded call
   * below shows nothing.
   */
  private void showRadarDialog() {
    showRadarDialog(true);
    startRequestOnDemandTripTimer();
  }

  /**
   * With a trip active or already REQUESTED nothing happens; otherwise the status becomes
   * REQUESTED, the elapsed-time runnable starts and a fresh radar replaces any old one.
   */
  private void showRadarDialog(boolean startTimer) {
    if ((!this.tripState.inTrip()) && (this.tripState.getTripStatus() != TripStatus.REQUESTED)) {
      this.tripState.setTripStatus(TripStatus.REQUESTED);
      this.mStartTime = SystemClock.uptimeMillis();
      this.timerHandler.postDelayed(this.updateTimerThread, 0L);

      if (this.radarDialog != null) this.radarDialog.dismissAllowingStateLoss();
      this.radarDialog = RadarDialog.initialize();
      this.radarDialog.show(getFragmentManager(), RadarDialog.class.getName());
      this.radarDialog.setCancelClickedListener(new View.OnClickListener()
      {
        public void onClick(View v) {
          RequestFareFragment.this.timerHandler.removeCallbacks(RequestFareFragment.this.updateTimerThread);
          // CANCELLED is set before either branch, so the REQUESTED guard no longer blocks a new
          // radar afterwards.
          RequestFareFragment.this.tripState.setTripStatus(TripStatus.CANCELLED);

          // Within 5000 ms and with the grace timer still held, nothing has been sent, so the
          // timer is cancelled and no server call is made; for example a cancel at 3200 ms drops
          // the pending request, while one at 7000 ms asks for confirmation.
          if ((RequestFareFragment.this.timeInMilliseconds <= 5000L) && (RequestFareFragment.this.requestOnDemandTripTimer != null)) {
            RequestFareFragment.this.dismissRadarDialog();
            RequestFareFragment.this.requestOnDemandTripTimer.unsubscribe();
            RequestFareFragment.this.mSpecificDriverTV.setVisibility(View.GONE);
            RequestFareFragment.this.mSpecificDriverId = null;
          } else {
            RequestFareFragment.this.dismissRadarDialog();
            RequestFareFragment.this.showCancellationConfirmation();
          }
        }
      });
    }
  }

  /**
   * Callable with no dialog shown; tripState is not changed here, so callers set it themselves.
   */
  private void dismissRadarDialog()
  {
    if ((isAdded()) && (this.radarDialog != null)) this.radarDialog.dismissAllowingStateLoss();
    if (this.radarTimer != null)
      this.radarTimer.unsubscribe();
  }

  /**
   * Re-sends the existing trip by mTripId after the specific driver timed out; the radar appears
   * again because the timeout set the status to NONE, and success sets it back to REQUESTED.
   */
  private void pushToNetwork()
  {
    showRadarDialog(false);
    this.mDataManager.pushToNetwork(this.mTripId, this.mDataManager
            .prepareRequest(new ApiRequest<Response>()
            {
              public void onPrepare()
              {
                setProgressDialogParams(false, RequestFareFragment.this.getString(R.string.pushingToNetwork));
              }

              public void onSuccess(Response pushResponse, Response response)
              {
                RequestFareFragment.this.toast("Fare requested!");
                ((MainActivity)RequestFareFragment.this.mActivity).setNavDrawerTripStatus(TripStatus.REQUESTED);
                RequestFareFragment.this.tripState.setTripStatus(TripStatus.REQUESTED);
              }

              public void onFailure(RetrofitError error) {
                RequestFareFragment.this.dismissRadarDialog();
                ErrorLog e = ErrorLog.getError(error);
                e.handleDisplayingError(RequestFareFragment.this.getFragmentManager());
              }
            }));
  }

  /**
   * Centres polling on the pickup when set, otherwise on the host's location; with neither, no
   * polling starts and any earlier subscription keeps running.
   */
  private void pollDriverLocations() {
    if (this.mPickupAddress != null) {
      pollDriverLocations(this.mPickupAddress.getLatitude().doubleValue(), this.mPickupAddress.getLongitude().doubleValue());
    } else if (this.iLocation.getLocation() != null)
      pollDriverLocations(this.iLocation.getLocation().getLatitude(), this.iLocation.getLocation().getLongitude());
  }

  /**
   * Replaces any earlier poll with one that queries nearby vehicles at once and every 8 seconds.
   * The centre is fixed when polling starts, while the vehicle type and map bounds are read fresh
   * on each tick.
   */
  private void pollDriverLocations(final double centerLat, final double centerLng) {
    unsubscribeDriverPolling();

    this.pollDriverSubscription = Observable.interval(0L, 8000L, TimeUnit.MILLISECONDS)
            .flatMap(new Func1<Long, Observable<List<DriverLocation>>>()
            {
              public Observable<List<DriverLocation>> call(Long aLong) {
                return RequestFareFragment.this.fareLocationService.getNearbyVehicles(new RequestVehicle(RequestFareFragment.this.mVehicleType.getValue(), new LatLng(centerLat, centerLng), RequestFareFragment.this.bounds.northeast, RequestFareFragment.this.bounds.southwest));
              }
            }).subscribe(new Action1<List<DriverLocation>>()
            {
              public void call(List<DriverLocation> driverLocations) {
                if (RequestFareFragment.this.isAdded()) {
                  if (RequestFareFragment.this.map != null)
                    RequestFareFragment.this.addDriversToMap(centerLat, centerLng, driverLocations);
                }
              }
            }
            , new Action1<Throwable>()
            {
              public void call(Throwable throwable) {
                RequestFareFragment.this.iLogger.error("Polling drivers", throwable);
              }
            });
  }

  /**
   * Removes the previous markers and adds one per driver. Only the first requestable driver in
   * list order gets a distance-matrix ETA from the polling centre for the drawer; with no
   * requestable driver or an empty list, the drawer ETA is cleared.
   */
  private void addDriversToMap(final double centerLat, final double centerLng, List<DriverLocation> driverLocations)
  {
    for (Marker marker : this.mDriverMarkers) {
      marker.remove();
    }

    if ((driverLocations != null) && (!driverLocations.isEmpty())) {
      boolean foundClosestOfType = false;
      for (DriverLocation driverLocation : driverLocations) {
        if (this.map != null) {
          // Rotation is the driver's bearing minus the camera bearing, so a driver heading 90 on a
          // map rotated 30 draws at 60.
          Marker marker = this.map.addMarker(this.mMarkerHelper.getDriverCurrentLocationMarker(getResources(), driverLocation
                  .getLatitude(), driverLocation.getLongitude(), driverLocation.getBearing() - this.map.getCameraPosition().bearing, 

                  VehicleType.get(Integer.valueOf(driverLocation.getVehicleType().getType())), driverLocation
                  .isPreferred()));
          this.mDriverMarkers.add(marker);
        }
        if ((driverLocation.isRequestable()) && (!foundClosestOfType)) {
          foundClosestOfType = true;

          // The type is captured so an ETA arriving after the rider switched type is not shown
          // under the new type.
          final VehicleType vehicleType = this.mVehicleType;
          LatLng centerLatLng = new LatLng(centerLat, centerLng);
          LatLng driverLatLng = new LatLng(driverLocation.getLatitude(), driverLocation.getLongitude());

          MapApiUtil.getEta(centerLatLng, driverLatLng, new Subscriber<GoogleDistanceMatrix>()
          {
            public void onCompleted()
            {
            }

            public void onError(Throwable e)
            {
            }

            public void onNext(GoogleDistanceMatrix googleDistanceMatrix)
            {
              // Integer division to whole minutes, so 299 s shows as 4 minutes.
              int minutes = (int)googleDistanceMatrix.getEta().getDuration().getValue() / 60;

              if ((vehicleType == RequestFareFragment.this.mVehicleType) && (RequestFareFragment.this.mSetPickupDrawer != null))
                RequestFareFragment.this.mSetPickupDrawer.setVehicleETA(Integer.valueOf(minutes), vehicleType);
              // Stored even when the type has changed in the meantime.
              RequestFareFragment.this.mSelectedVehicleTypeETA = minutes;
            }
          });
        }
      }
      if ((!foundClosestOfType) && (this.mSetPickupDrawer != null))
        this.mSetPickupDrawer.setVehicleETA(null, this.mVehicleType);
    }
    else if (this.mSetPickupDrawer != null)
      this.mSetPickupDrawer.setVehicleETA(null, this.mVehicleType);
  }

  /**
   * The activity sends the cancel for mTripId and shows the prompt; Yes stops the specific-driver
   * timer, drops the driver and resets for a new request.
   */
  private void showCancellationConfirmation()
  {
    ((MainActivity)getActivity()).cancelTrip(this.mTripId, new ConfirmationListener()
    {
      public void onYesPressed() {
        if (RequestFareFragment.this.isAdded()) {
          RequestFareFragment.this.dismissRadarDialog();

          if (RequestFareFragment.this.specificDriverTimer != null) {
            RequestFareFragment.this.specificDriverTimer.unsubscribe();
          }

          RequestFareFragment.this.mSpecificDriverTV.setVisibility(View.GONE);
          RequestFareFragment.this.mSpecificDriverId = null;
          RequestFareFragment.this.setUIToNewRequest();
        }
      }

      public void onNoPressed() {
        // Declining the cancel shows the radar again over the request already sent; its timer has
        // run, so a later cancel goes through this confirmation again.
        RequestFareFragment.this.requestOnDemandTripTimer = null;
        RequestFareFragment.this.showRadarDialog(true);
      }
    });
  }

  /**
   * Returns to a fresh request while keeping the chosen pickup and destination: trip state
   * cleared, nav drawer set to NONE, radar closed, drawer reset and shown, and remove buttons
   * shown only for addresses still set.
   */
  private void setUIToNewRequest()
  {
    this.tripState.clearTrip();

    if (this.mSetPickupDrawer != null) {
      this.mSetPickupDrawer.mRequestFareButton.setEnabled(true);
    }

    ((MainActivity)this.mActivity).setNavDrawerTripStatus(TripStatus.NONE);

    dismissRadarDialog();

    if (this.mSetPickupDrawer == null) {
      this.mSetPickupDrawer = new SetPickupLocationDrawer(this.mActivity);
      this.mSetPickupDrawer.setPickupDrawerListener(this);
    }
    this.mSetPickupDrawer.resetToNewRequest();

    this.mIsLocationSet = false;
    this.mPickupDropoffControl.setRemovePickupVisibility(this.mPickupAddress != null);
    this.mPickupDropoffControl.setRemoveDestVisibility(this.mDestinationAddress != null);

    changeOverlayView(this.mSetPickupDrawer, true);

    // The banner text is reset only while a specific driver is still chosen; callers that drop the
    // driver hide the banner before calling.
    if (this.mSpecificDriverName != null) {
      this.mSpecificDriverTV.setText(getString(R.string.setPickupLocationToRequest, new Object[] { this.mSpecificDriverName.toUpperCase() }));
    }
  }

  /**
   * subscribeOn(mainThread) runs just() and this callback on the main thread, where the dialog is
   * shown. Yes opens the schedule dialog; No resets the screen and hands off to the activity's
   * mobility-needs handling.
   */
  private void showNoDriversAvailable()
  {
    Observable.just(null).subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<Object>()
            {
              public void call(Object o) {
                ConfirmationDialogFragment.newInstance(RequestFareFragment.this.getString(R.string.thereAreNoDrivers), RequestFareFragment.this
                        .getString(R.string.yesCaps), RequestFareFragment.this.getString(R.string.noCaps), new ConfirmationListener()
                {
                  public void onYesPressed() {
                    RequestFareFragment.this.onScheduleClicked();
                  }

                  public void onNoPressed() {
                    RequestFareFragment.this.setUIToNewRequest();
                    ((MainActivity)RequestFareFragment.this.getActivity()).handleMobilityNeeds();
                  }
                }).show(RequestFareFragment.this.mFragmentManager, "ConfirmationDialogFragment");
              }
            }
                    , new Action1<Throwable>()
                    {
                      public void call(Throwable throwable) {
                        RequestFareFragment.this.iLogger.error("", throwable);
                      }
                    });
  }

  /**
   * The bottom container holds one view at a time; panel dragging by touch is enabled only for
   * drawers.
   */
  private void changeOverlayView(View view, boolean isDrawer)
  {
    this.mBottomOverlayContainer.removeAllViews();
    this.mBottomOverlayContainer.addView(view);
    this.mDrawerLayout.setTouchEnabled(isDrawer);
    this.mMainLayout.invalidate();
    this.mMapView.invalidate();
  }

  /**
   * A hidden panel collapses to the measured height, and the map container gets a bottom margin of
   * the same height so the drawer does not cover the map.
   */
  private void updateDrawerHeight(int height)
  {
    this.mDrawerLayout.setPanelHeight(height);
    if (this.mDrawerLayout.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN)
      this.mDrawerLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)this.mMapContainer.getLayoutParams();
    mlp.setMargins(0, 0, 0, height);
    this.mMapContainer.setLayoutParams(mlp);

    Animation ani = new ShowAnim(this.mMapContainer, height);
    ani.setDuration(1L);
    this.mMapContainer.startAnimation(ani);
  }

  /**
   * Saves pickup, and destination when present, to the address repository before building the
   * item, so every request also records its addresses; the vehicle type is stored as its numeric
   * value.
   */
  private ScheduleItem prepareScheduleItem(FareAddress pickup, FareAddress dest, VehicleType vehicleType) {
    this.mAddressRepository.insertOrUpdate(pickup);
    if (dest != null) {
      this.mAddressRepository.insertOrUpdate(dest);
    }
    ScheduleItem scheduleItem = new ScheduleItem();
    scheduleItem.setRequestLocation(pickup);
    if (dest != null) {
      scheduleItem.setDestinationLocation(dest);
    }
    scheduleItem.setScheduledTime(new Date());
    scheduleItem.setVehicleType(vehicleType.getValue());

    return scheduleItem;
  }

  private ScheduleItem prepareScheduleItem() {
    return prepareScheduleItem(this.mPickupAddress, this.mDestinationAddress, this.mVehicleType);
  }

  /**
   * Used for a trip handed to newInstance, so the request uses that trip's addresses and type
   * rather than the screen's.
   */
  private ScheduleItem prepareScheduleItem(TripDetailsResponse trip) {
    return prepareScheduleItem(trip.getPickupLocation(), trip.getDestinationLocation(), trip.getRequestedVehicleType());
  }

  /**
   * Only on-demand trips close the radar and stop the specific-driver timer.
   */
  public void onTripAccepted(TripDetailsResponse tripInfo)
  {
    if (tripInfo.isOnDemand()) {
      dismissRadarDialog();
      if (this.specificDriverTimer != null)
        this.specificDriverTimer.unsubscribe();
    }
  }

  /**
   * Same handling as acceptance, so either push ends the wait.
   */
  public void onDriverEnRoute(TripDetailsResponse tripInfo)
  {
    if (tripInfo.isOnDemand()) {
      dismissRadarDialog();
      if (this.specificDriverTimer != null)
        this.specificDriverTimer.unsubscribe();
    }
  }

  /**
   * Converts a place search result into a FareAddress with only address and coordinates set; ETAs
   * reset because they belonged to the old pickup.
   */
  public void onPickupLocationSet(PlaceEntity pickupLocation)
  {
    if (this.mSetPickupDrawer != null) {
      this.mSetPickupDrawer.resetVehicleETAs();
    }
    FareAddress pickup = new FareAddress();
    pickup.setAddress(pickupLocation.getAddress());
    pickup.setLatitude(pickupLocation.getLatLng().latitude);
    pickup.setLongitude(pickupLocation.getLatLng().longitude);

    setPickupLocation(pickup);
  }

  /**
   * Same conversion for the destination, with no ETA reset since driver ETAs are measured from the
   * pickup.
   */
  public void onDropoffLocationSet(PlaceEntity dropoffLocation)
  {
    FareAddress dropoff = new FareAddress();
    dropoff.setAddress(dropoffLocation.getAddress());
    dropoff.setLatitude(dropoffLocation.getLatLng().latitude);
    dropoff.setLongitude(dropoffLocation.getLatLng().longitude);

    setDestinationLocation(dropoff);
  }

  /**
   * Cached bounds from the last camera idle, or read straight from the map before the first idle.
   */
  public LatLngBounds getBounds()
  {
    return this.bounds != null ? this.bounds : this.googleMapHelper.getLatLngBoundsFromMap(this.map);
  }

  public void onRemovePickupLocation()
  {
    clearPickupLocation();
  }

  public void onRemoveDropoffLocation()
  {
    clearDestination();
  }

  /**
   * An expired request means no driver took it: the trip is cleared, the radar closed and the
   * rider is offered scheduling.
   */
  public void onTripExpired(TripDetailsResponse tripInfo) {
    this.tripState.clearTrip();
    dismissRadarDialog();
    showNoDriversAvailable();
    this.mIsLocationSet = false;
  }
}
