/*
 * Shows a booked trip on a map from the time a driver is assigned until the ride is under way,
 * keeping the drawer, address bars, markers, route line and ETA in step with the trip's status.
 * loadCurrentTrip fetches the trip and stores its status, driver, vehicle and addresses. It then
 * places markers, fills the address bars, starts polling the driver's location and calls one of
 * setDriverEnRoute, setDriverArrived or setFareStarted; any other status goes back to the
 * activity. Push listeners, added in onResume and removed in onPause along with the location
 * polling, act on that same state when a push carries the current trip id. The shared flags
 * mShouldReroute and dontUpdate tie this together: the first asks for a new route and ETA on
 * driver location updates, and the second stops ETA updates while the driver waits at pickup. The
 * map arrives asynchronously, so the trip loads from the map-ready callback first and again on
 * each later resume.
 */
package com.misazo.ridefare.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misazo.dataservice.dataObjects.googleObjects.GoogleDirection;
import com.misazo.dataservice.dataObjects.googleObjects.GoogleDistanceMatrix;
import com.misazo.logservice.Logger;
import com.misazo.logservice.interfaces.ILogger;
import com.misazo.ridefare.R;
import com.misazo.ridefare.activity.MainActivity;
import com.misazo.ridefare.application.DataManager;
import com.misazo.ridefare.application.ShowAnim;
import com.misazo.ridefare.controls.ConfirmationDialogFragment;
import com.misazo.ridefare.controls.ConfirmationListener;
import com.misazo.ridefare.controls.EnRouteDrawer;
import com.misazo.ridefare.controls.PickupDropoffControl;
import com.misazo.ridefare.customViews.StateSlidingUpPanelLayout;
import com.misazo.ridefare.dagger.MainActivityComponent;
import com.misazo.ridefare.entities.Driver;
import com.misazo.ridefare.entities.DriverLocation;
import com.misazo.ridefare.entities.FareAddress;
import com.misazo.ridefare.entities.FareCreditCard;
import com.misazo.ridefare.entities.Phone;
import com.misazo.ridefare.entities.TripCostInfo;
import com.misazo.ridefare.entities.TripDetailsResponse;
import com.misazo.ridefare.entities.TripStatus;
import com.misazo.ridefare.entities.Vehicle;
import com.misazo.ridefare.entities.VehicleType;
import com.misazo.ridefare.errorHandling.errors.ErrorLog;
import com.misazo.ridefare.gcm.PushManager;
import com.misazo.ridefare.interfaces.ILocation;
import com.misazo.ridefare.service.ApiRequest;
import com.misazo.ridefare.utils.MapApiUtil;
import com.misazo.ridefare.utils.MarkerHelper;
import com.misazo.ridefare.utils.TripState;
import com.misazo.sharedcomponents.utilities.GoogleMapHelper;
import com.google.android.gms.location.places.internal.PlaceEntity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.text.NumberFormat;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The Fragment shown after a fare has been arranged and the driver is on his way
 * Displays a drawer with instructions, fare info, contact info, etc
 */
public class EnRouteFragment extends SearchFragment
        implements EnRouteDrawer.EnRouteDrawerListener, PickupDropoffControl.PickupDropoffListener {

    public static final String TAG = "EnRoute";
    /**
     * Color given to the route polyline each time showRoute draws it.
     */
    private static final int ROUTE_COLOR = Color.GREEN;
    private ILogger iLogger = new Logger(EnRouteFragment.class);

    /**
     * The host activity, cast in onAttach. onZoomPressed reads the device location from it.
     */
    private ILocation iLocation;
    /**
     * When true, every driver location update computes a new route and ETA. It is set by the
     * status setters and by destination changes, and nothing in this class sets it back to false.
     */
    private boolean mShouldReroute = false;

    /**
     * Null until the MapView's async callback delivers the map, so every map operation below
     * checks it first.
     */
    private GoogleMap map;

    private Driver mDriver;
    private Vehicle mVehicle;
    private TripStatus mStatus;

    /**
     * Chooses the driver marker icon. It stays STANDARD when the trip has no vehicle.
     */
    private VehicleType mVehicleType = VehicleType.STANDARD;
    private boolean mDriverIsPreferred;
    /**
     * Push events are matched against this id. It holds 0 until loadCurrentTrip succeeds.
     */
    private long mTripId;
    /**
     * True only while the driver has arrived. updateETA then ignores new ETA values, so the
     * countdown is not restarted during the wait at pickup.
     */
    private boolean dontUpdate = false;
    private FareAddress mPickupAddress;
    private FareAddress mDestinationAddress;

    /**
     * The route line currently on the map. showRoute removes it before drawing a new one, so at
     * most one route is shown.
     */
    private Polyline mapRoute;
    /**
     * Markers are created on first use and moved, not re-added, afterwards.
     */
    private Marker mDriverMarker;
    private Marker mDestMarker;
    private Marker mPickupMarker;

    /**
     * Injected in onStart, so these are null until then. addPickupMarker guards against a null
     * helper for this reason.
     */
    @Inject
    InputMethodManager mInputMethodManager;
    @Inject
    MarkerHelper mMarkerHelper;

    /**
     * Assigned by ButterKnife.bind in onCreateView.
     */
    @Bind(R.id.drawerLayout)
    StateSlidingUpPanelLayout mDrawerLayout;
    @Bind(R.id.mapContainer)
    FrameLayout mMapContainer;
    @Bind(R.id.topBar)
    LinearLayout mTopBar;
    @Bind(R.id.pickupDropoffControl)
    PickupDropoffControl mPickupDropoffControl;
    @Bind(R.id.enRouteDrawer)
    EnRouteDrawer mEnRouteDrawer;
    @Bind(R.id.mapView)
    MapView mMapView;

    /**
     * Pushes for other trips are ignored by comparing trip ids, so a stale notification cannot
     * change this screen.
     */
    private PushManager.DriverArrivedListener mDriverArrivedListener =
            new PushManager.DriverArrivedListener() {
                @Override
                public void onDriverArrived(TripDetailsResponse tripInfo) {
                    if (tripInfo.getTripId() == mTripId) {
                        setDriverArrived(tripInfo);
                    }
                }
            };

    private PushManager.TripCancelledListener mTripCancelledListener =
            new PushManager.TripCancelledListener() {

                @Override
                public void onTripCancelled(TripDetailsResponse tripInfo) {
                    // A cancellation of the current trip hands control to the activity's
                    // reRequestFare.
                    if (tripInfo.getTripId() == mTripId) {
                        ((MainActivity) getActivity()).reRequestFare();
                    }
                }
            };

    private PushManager.TripStartedListener mTripStartedListener =
            new PushManager.TripStartedListener() {
                @Override
                public void onTripStarted(TripDetailsResponse tripInfo) {
                    if (tripInfo.getTripId() == mTripId) {
                        setFareStarted();
                    }
                }
            };

    private PushManager.TripDestinationChangedListener mTripDestinationChangedListener =
            new PushManager.TripDestinationChangedListener() {
                @Override
                public void onTripDestinationChanged(final TripDetailsResponse tripInfo) {
                    // State changes at once, so the next driver location update reroutes to the
                    // new destination even before the views are refreshed.
                    if (tripInfo.getTripId() == mTripId) {
                        final FareAddress destination = tripInfo.getDestinationLocation();
                        if (destination != null) {
                            toast("Destination changed: " + destination.getAddress());
                            mDestinationAddress = destination;
                            mShouldReroute = true;

                            if (mPickupDropoffControl != null) {
                                // View changes are posted to the main looper because views may
                                // only be touched on the UI thread. If the control is not bound,
                                // only the stored destination and flag change.
                                final Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mPickupDropoffControl.setDropoffTvText(destination.getAddress());
                                        addDestinationMarker();
                                    }
                                });
                            }
                        }
                    }
                }
            };

    public static EnRouteFragment newInstance() {
        return new EnRouteFragment();
    }

    /**
     * The host activity must implement ILocation; otherwise this cast throws ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.iLocation = (ILocation) context;
    }

    /**
     * Returns null until the map is ready; after that it returns the map's visible area as worked
     * out by GoogleMapHelper.
     */
    @Override
    public LatLngBounds getBounds() {
        return map == null ? null : new GoogleMapHelper(getContext()).getLatLngBoundsFromMap(map);
    }

    /**
     * ButterKnife.bind must run first, because every later step uses bound fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_en_route, container, false);
        ButterKnife.bind(this, view);

        // MapView needs its host's lifecycle calls forwarded. onCreate is forwarded here, and
        // onResume, onPause and onDestroy are forwarded below.
        mMapView.onCreate(savedInstanceState);

        // The map arrives later on the main thread, so the first trip load is started from this
        // callback rather than from onCreateView.
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;

                // Map toolbar and my-location features are turned off; the zoom button covers
                // centering on the user.
                map.getUiSettings().setMapToolbarEnabled(false);
                map.getUiSettings().setMyLocationButtonEnabled(false);
                map.setMyLocationEnabled(false);

                // The fragment may have been detached by the time the map is ready, and the trip
                // load needs an attached activity.
                if (isAdded()) {
                    loadCurrentTrip();
                }
            }
        });

        // The panel starts hidden. Its collapsed height is set later through
        // onCollapsedDrawerMeasured and updateDrawerHeight.
        mDrawerLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        // Keeps the drawer's info button in step with panel drags as well as with taps handled in
        // onToggleButtonPressed.
        mDrawerLayout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @Override
            public void onPanelCollapsed(View panel) {
                if (mEnRouteDrawer != null) {
                    mEnRouteDrawer.setInfoButtonExpanded(false);
                }
            }

            @Override
            public void onPanelExpanded(View panel) {
                if (mEnRouteDrawer != null) {
                    mEnRouteDrawer.setInfoButtonExpanded(true);
                }
            }

            @Override
            public void onPanelAnchored(View panel) {
            }

            @Override
            public void onPanelHidden(View panel) {
            }
        });

        // Lets the address control open the search UI with this fragment as the receiver of picked
        // places.
        mPickupDropoffControl.setSearchLauncher(this);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps the soft keyboard hidden when this screen is shown.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mMapView is null when onCreateView never ran.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Injection happens here, before onResume, which depends on mInputMethodManager.
        getComponent(MainActivityComponent.class).inject(this);
        loadCreditCard();
    }

    /**
     * Listeners added here are removed in onPause, so pushes are handled only while the screen is
     * in the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();

        mPushManager.addDriverArrivedListener(mDriverArrivedListener);
        mPushManager.addTripStartedListener(mTripStartedListener);
        mPushManager.addTripDestinationChangedListener(mTripDestinationChangedListener);
        mPushManager.addTripCancelledListener(mTripCancelledListener);

        // On the first resume the map is usually not ready yet, and the map callback does the load
        // instead; later resumes reload here to pick up changes made while paused.
        if (map != null && isAdded()) {
            loadCurrentTrip();
        }

        mInputMethodManager.hideSoftInputFromWindow(mPickupDropoffControl.getWindowToken(), 0);
    }

    /**
     * Shows the first card flagged as default in the drawer. A null or empty list, or a list with
     * no default card, leaves the drawer unchanged.
     */
    private void loadCreditCard() {
        mDataManager.getCreditCards(mDataManager.prepareRequest(new ApiRequest<List<FareCreditCard>>() {
            @Override
            public void onPrepare() { }

            @Override
            public void onSuccess(List<FareCreditCard> creditCards, Response response) {
                if (creditCards == null || creditCards.isEmpty()) {
                    return;
                } else {
                    for (FareCreditCard card : creditCards) {
                        if (card.getIsDefault()) {
                            if (mEnRouteDrawer != null) {
                                mEnRouteDrawer.setCreditCard(card);
                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(RetrofitError error) {
                iLogger.error("Failed to load credit cards", error);
            }
        }));
    }

    /**
     * Called from both the map callback and onResume. The request object carries its own
     * first-location flag, so each load draws a route as soon as its first driver location comes
     * in.
     */
    private synchronized void loadCurrentTrip() {
        // get current trip
        mDataManager.getCurrentTrip(mDataManager.prepareRequest(new ApiRequest<TripDetailsResponse>() {
            private boolean mIsFirstLocation = true;

            @Override
            public void onPrepare() {
                setProgressDialogParams(false, null);
            }

            @Override
            public void onSuccess(TripDetailsResponse scheduleItem,
                                  Response response) {
                // No current trip means there is nothing to track, so control returns to the
                // activity to show whatever comes next.
                if(scheduleItem==null) {
                    if(isAdded())
                        ((MainActivity)getActivity()).goToCurrentTrip();
                }
                else {
                    // The status is also stored in the shared TripState so other screens see the
                    // same value.
                    mStatus = scheduleItem.getTripStatus();
                    TripState.getInstance().setTripStatus(mStatus);
                    // Example: a trip loaded as DRIVER_ARRIVED sets this to true, so ETA results
                    // from startRouting are ignored until the status moves on.
                    dontUpdate = mStatus == TripStatus.DRIVER_ARRIVED;

                    mDriverIsPreferred = scheduleItem.isDriverPreferred();
                    mTripId = scheduleItem.getTripId();
                    mDriver = scheduleItem.getDriver();
                    mVehicle = scheduleItem.getVehicle();
                    if (mVehicle != null) {
                        // The vehicle's raw type is mapped to a VehicleType for the marker icon.
                        mVehicleType = VehicleType.get(mVehicle.getType());
                    }

                    mPickupAddress = scheduleItem.getPickupLocation();
                    mDestinationAddress = scheduleItem.getDestinationLocation();

                    if (map != null) {
                        // With no destination, the camera centers on pickup at zoom 15. Otherwise
                        // framing is left to previewRoute once a route is drawn.
                        if (mDestinationAddress == null) {
                            map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mPickupAddress.getLatitude(),
                                    mPickupAddress.getLongitude()), 15));
                        }
                    }

                    if (mEnRouteDrawer != null) {
                        mEnRouteDrawer.setEnRouteDrawerListener(EnRouteFragment.this);
                        mEnRouteDrawer.setTripInfo(mDriver, mVehicle);
                        // Any running countdown is stopped; the status handler below and later ETA
                        // results start a new one.
                        mEnRouteDrawer.cancelTimer();
                    }

                    // Markers are placed here before the status handlers run. setFareStarted later
                    // removes the pickup marker.
                    addPickupMarker();

                    if (mDestinationAddress != null)
                        addDestinationMarker();

                    // set address bars
                    setupAddressBars();

                    // update driver location
                    mDataManager.pollDriverLocation(mDriver.getDriverId(),
                            new DataManager.DriverLocationListener() {

                                // The poller keeps calling this listener until onPause stops it.
                                // Updates without a bearing reuse the last known one, which starts
                                // at 0, so the car icon does not snap back to north.
                                private Double mLastBearing = 0.0;

                                @Override
                                public void onDriverLocationUpdated(DriverLocation location) {

                                    if (location.Bearing != null) {
                                        mLastBearing = location.Bearing;
                                    }

                                    if (isAdded()) {
                                        // The driver marker is created from the first update once
                                        // the map exists, and each later update moves it.
                                        if (mDriverMarker != null) {
                                            mMarkerHelper.updateDriverCurrentLocationMarker(
                                                    mDriverMarker,
                                                    getResources(),
                                                    location.Latitude,
                                                    location.Longitude,
                                                    mLastBearing,
                                                    mVehicleType,
                                                    mDriverIsPreferred);
                                        } else if (map != null) {
                                            mDriverMarker = map.addMarker(mMarkerHelper.getDriverCurrentLocationMarker(
                                                    getResources(),
                                                    location.Latitude,
                                                    location.Longitude,
                                                    mLastBearing,
                                                    mVehicleType,
                                                    mDriverIsPreferred));
                                        }

                                        LatLng point = new LatLng(location.Latitude, location.Longitude);

                                        // The route is computed on this load's first location, and
                                        // on every update while mShouldReroute is true.
                                        if (mIsFirstLocation || mShouldReroute) {
                                            mIsFirstLocation = false;
                                            updateRoute(point);
                                        }
                                    }
                                }
                            });

                    // Only these three statuses belong on this screen. Any other status sends the
                    // user to the activity's current-trip flow.
                    if (mStatus == TripStatus.EN_ROUTE) {
                        setDriverEnRoute();
                    } else if (mStatus == TripStatus.DRIVER_ARRIVED) {
                        setDriverArrived(scheduleItem);
                    } else if (mStatus == TripStatus.IN_PROGRESS) {
                        setFareStarted();
                    } else {
                        ((MainActivity) mActivity).goToCurrentTrip();
                    }
                }
            }

            @Override
            public void onFailure(RetrofitError error) {
                // Load errors are shown through the shared error display; the screen keeps its
                // previous state.
                ErrorLog errorLog = ErrorLog.getError(error);
                errorLog.handleDisplayingError(getFragmentManager());
            }
        }));
    }

    @Override
    public void onPause() {
        mMapView.onPause();
        mPushManager.removeDriverArrivedListener(mDriverArrivedListener);
        mPushManager.removeTripStartedListener(mTripStartedListener);
        mPushManager.removeTripCancelledListener(mTripCancelledListener);
        mPushManager.removeTripDestinationChangedListener(mTripDestinationChangedListener);
        // Polling stops here and starts again on the next loadCurrentTrip, which onResume runs
        // once the map exists.
        mDataManager.stopPollingDriverLocation();
        super.onPause();
    }

    /**
     * Picks the route target from the status. Example: EN_ROUTE with a pickup routes driver to
     * pickup; DRIVER_ARRIVED or IN_PROGRESS with a destination routes driver to destination; with
     * neither, nothing is drawn.
     */
    private void updateRoute(LatLng driverLocation) {
        iLogger.debug("updating route...");
        if (mStatus == TripStatus.EN_ROUTE && mPickupAddress != null) {
            startRouting(driverLocation, mPickupAddress);
        } else if (mDestinationAddress != null) {
            startRouting(driverLocation, mDestinationAddress);
        }
    }

    /**
     * Requests directions first and asks for an ETA only after a route arrives, so a failed
     * directions call leaves the timer as it was.
     */
    private void startRouting(LatLng driverLocation, FareAddress destination) {
        if (driverLocation == null || destination == null) {
            return;
        }

        MapApiUtil.getDirections(driverLocation, new LatLng(destination.getLatitude(), destination.getLongitude()),
                new Subscriber<GoogleDirection>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        iLogger.warn("No route found");
                        e.printStackTrace();
                        toast(R.string.noRouteFound);
                    }

                    @Override
                    public void onNext(GoogleDirection googleDirection) {
                        // The route is drawn before the ETA is asked for, so the line shows even
                        // if the ETA call fails; ETA errors are ignored.
                        showRoute(googleDirection);

                        MapApiUtil.getEta(driverLocation, new LatLng(destination.getLatitude(), destination.getLongitude()),
                                new Subscriber<GoogleDistanceMatrix>() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }

                                    @Override
                                    public void onNext(GoogleDistanceMatrix googleDistanceMatrix) {
                                        if (googleDistanceMatrix != null) {
                                            // The duration value is in seconds and is cut to an
                                            // int. Example: 754.0 becomes a 754-second countdown.
                                            double duration = googleDistanceMatrix.getEta().getDuration().getValue();
                                            updateETA((int) (duration));
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * Restarts the drawer's countdown and sets the radar label to the ETA text, unless the driver
     * has already arrived.
     */
    private void updateETA(int seconds) {
        if (!dontUpdate) {
            if (mEnRouteDrawer != null) {
                mEnRouteDrawer.startTimer(seconds);
                mEnRouteDrawer.setRadarLabel(getString(R.string.eta));
            }
        }
    }

    private void showRoute(final GoogleDirection directions) {
        if (isAdded()) {
            // The map and polyline are changed on the UI thread; nothing happens if the fragment
            // has been detached.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (map != null) {
                        // The old line is removed first so repeated reroutes do not stack lines on
                        // the map.
                        if (mapRoute != null) {
                            mapRoute.remove();
                            mapRoute = null;
                        }

                        GoogleMapHelper mapHelper = new GoogleMapHelper(getContext());
                        mapRoute = mapHelper.drawRoute(map, directions.getRouteLine());
                        mapRoute.setColor(ROUTE_COLOR);

                        // Moves the camera so the whole route's bounds are visible.
                        mapHelper.previewRoute(map, directions.getBounds());
                    }
                }
            });
        }
    }

    /**
     * Posts the removal to the main looper, which makes it safe to call from callbacks on any
     * thread.
     */
    private void clearRoute() {
        Handler mainHandler = new Handler(getContext().getMainLooper());

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (mapRoute != null) {
                    mapRoute.remove();
                }
            }
        };

        mainHandler.post(runnable);
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.driverEnRouteTitle);
    }

    /**
     * Pickup changes lead to onPickupLocationSet, which does nothing, so only dropoff searches
     * have any effect.
     */
    @Override
    public void onLocationEntered(PlaceEntity place, int sourceType) {
        // Source types other than the pickup and dropoff searches are ignored.
        if (MapApiUtil.PICK_UP == sourceType) {
            onPickupLocationSet(place);
        } else if (MapApiUtil.DESTINATION == sourceType) {
            onDropoffLocationSet(place);
        }
    }

    @Override
    public void onCollapsedDrawerMeasured(int height) {
        // The drawer reports its collapsed height once measured; the panel and map margin are
        // sized from it.
        updateDrawerHeight(height);
    }

    @Override
    public void onToggleButtonPressed() {
        // Any state other than EXPANDED, including collapsed, anchored or hidden, is expanded by a
        // tap.
        if (mDrawerLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            mDrawerLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            mEnRouteDrawer.setInfoButtonExpanded(false);
        } else {
            mDrawerLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            mEnRouteDrawer.setInfoButtonExpanded(true);
        }
    }

    @OnClick(R.id.zoomButton)
    public void onZoomPressed() {
        // Jumps the camera to the device's location, not to the driver or the route.
        moveToLocation(iLocation.getLocation());
    }

    private void moveToLocation(Location location) {
        if (map != null) {
            // Zoom 15 with bearing and tilt reset gives a flat, north-up view. moveCamera jumps
            // without animating.
            CameraPosition cameraPosition = new CameraPosition.Builder().target(
                    new LatLng(location.getLatitude(),
                            location.getLongitude())).zoom(15f).bearing(0)
                    .tilt(0).build();
            map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    @Override
    public void onShareEtaPressed() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The shared text is a fixed sentence; no ETA value is put in it.
        sendIntent.putExtra(Intent.EXTRA_TEXT, "I'll be there soon.");
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.shareMyEta)));
    }

    @Override
    public void onContactPressed() {
        // The driver id is turned into a string and parsed as an int for the phone lookup.
        mDataManager.getDriverPhoneNumber(
                Integer.parseInt(mDriver.getDriverId().toString()),
                mDataManager.prepareRequest(new ApiRequest<Phone>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onSuccess(Phone phone, Response response) {
                // The number is shown in a ContactDriverDialogFragment.
                ContactDriverDialogFragment.newInstance(phone.getPhoneNumber()).show(mFragmentManager, "ContactDriver");
            }

            @Override
            public void onFailure(RetrofitError error) {
                ErrorLog errorLog = ErrorLog.getError(error);
                errorLog.handleDisplayingError(getFragmentManager());
            }
        }));
    }


    /**
     * Fetches cancellation cost info first, so the warning can name the fee before asking the
     * user.
     */
    @Override
    public void onCancelPressed() {
        mDataManager.getCostInfo(new Callback<List<TripCostInfo>>() {
            @Override
            public void success(List<TripCostInfo> tripCostInfo, Response response) {
                // Takes the fee from the first entry and formats it in the device locale's
                // currency. Example: 5.0 gives "$5.00" in a US locale.
                String cost= NumberFormat.getCurrencyInstance().format(tripCostInfo.get(0).getCancellationFee());
                String cancelMessage = "Your driver is enroute.\n Cancelling a fare may result in a "+cost
                        +" convenience charge. \n Proceed with cancellation?";

                // Two confirmations follow: this dialog, then the listener passed to
                // MainActivity.cancelTrip. Only that second listener's onYesPressed clears local
                // state.
                ConfirmationDialogFragment.newInstance(cancelMessage,"Yes","No",new
                        ConfirmationListener() {
                    @Override
                    public void onYesPressed() {
                        ((MainActivity)getActivity()).cancelTrip(mTripId, new
                                ConfirmationListener() {
                            @Override
                            public void onYesPressed() {
                                if (mEnRouteDrawer != null) {
                                    mEnRouteDrawer.cancelTimer();
                                }

                                // Clears the shared trip state and sets the nav drawer to NONE
                                // before leaving, so no screen still shows the cancelled trip.
                                TripState.getInstance().clearTrip();
                                ((MainActivity)mActivity).setNavDrawerTripStatus(TripStatus.NONE);
                                ((MainActivity) mActivity).goToCurrentTrip();
                            }

                            @Override
                            public void onNoPressed() {

                            }
                        });
                    }

                    @Override
                    public void onNoPressed() {

                    }
                }).show(getFragmentManager(), "EnRoute");
            }

            @Override
            public void failure(RetrofitError error) {
                ErrorLog errorLog = ErrorLog.getError(error);
                errorLog.handleDisplayingError(getFragmentManager());
            }
        });
    }

    /**
     * State is updated even when detached; only the title and drawer updates need an attached
     * fragment.
     */
    private void setDriverEnRoute() {
        mStatus = TripStatus.EN_ROUTE;
        dontUpdate = false;
        mShouldReroute = true;
        // Views are changed on the UI thread because push callbacks also call this method.
        if (isAdded()) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setTitle(getString(R.string.driverEnRouteTitle));

                    if (mEnRouteDrawer != null) {
                        mEnRouteDrawer.setDriverEnRoute();
                    }
                }
            });
        }
    }

    private void setDriverArrived(final TripDetailsResponse tripInfo) {
        mStatus = TripStatus.DRIVER_ARRIVED;
        dontUpdate = true;
        // The route to pickup is no longer needed once the driver is there.
        clearRoute();

        // Hides the pickup field on the main thread; any error from it is logged rather than
        // thrown.
        Observable.just(mPickupDropoffControl)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PickupDropoffControl>() {
                    @Override
                    public void call(PickupDropoffControl pickupDropoffControl) {
                        pickupDropoffControl.hidePickup();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        iLogger.error("pickupDropoffControl.hidePickup", throwable);
                    }
                });
        // Driver location updates from now on route to the destination, if there is one, as
        // updateRoute chooses by status.
        mShouldReroute = true;
        if (isAdded()) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setTitle(getString(R.string.driverWaiting));

                    if (mEnRouteDrawer != null) {
                        mEnRouteDrawer.setDriverArrived(tripInfo);
                    }
                }
            });
        }
    }

    /**
     * Unlike the other status setters, the attached check runs inside the UI runnable, so
     * mActivity must be set when this is called.
     */
    private void setFareStarted() {
        mShouldReroute = true;
        dontUpdate = false;

        Observable.just(mPickupDropoffControl)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PickupDropoffControl>() {
                    @Override
                    public void call(PickupDropoffControl pickupDropoffControl) {
                        pickupDropoffControl.hidePickup();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        iLogger.error("pickupDropoffControl.hidePickup", throwable);
                    }
                });

        // Set before the runnable so updateRoute, which can run from driver location updates,
        // routes to the destination from now on.
        mStatus = TripStatus.IN_PROGRESS;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    setTitle(getString(R.string.onYourWay));
                    if (map != null) {
                        if (mPickupMarker != null) {
                            // The pickup marker is removed once the ride has started.
                            mPickupMarker.remove();
                        }
                    }

                    if (mEnRouteDrawer != null) {
                        mEnRouteDrawer.setFareStarted();
                    }

                    if (mDestinationAddress != null) {
                        addDestinationMarker();
                        // This ETA is measured from pickup to destination, not from the driver's
                        // position. It starts the timer directly, without the dontUpdate check.
                        MapApiUtil.getEta(new LatLng(mPickupAddress.getLatitude(), mPickupAddress.getLongitude()),
                                new LatLng(mDestinationAddress.getLatitude(), mDestinationAddress.getLongitude()),
                                new Subscriber<GoogleDistanceMatrix>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        toast(R.string.noRouteFound);
                                        iLogger.warn("No Route found");
                                    }

                                    @Override
                                    public void onNext(GoogleDistanceMatrix googleDistanceMatrix) {
                                        if (mEnRouteDrawer != null) {
                                            int etaSeconds = (int) googleDistanceMatrix.getEta().getDuration().getValue();
                                            mEnRouteDrawer.startTimer(etaSeconds);
                                        }
                                    }
                                });
                    } else {
                        // With no destination there is no ETA to count down, so the radar runs
                        // without a fixed end.
                        if (mEnRouteDrawer != null) {
                            mEnRouteDrawer.startIndeterminateRadar();
                        }
                    }
                }
            }
        });
    }

    /**
     * Fills the pickup field and, if set, the dropoff field. The remove-destination control is
     * shown only when a destination exists.
     */
    private void setupAddressBars() {
        if (mPickupDropoffControl != null) {
            mPickupDropoffControl.setPickupAddress(mPickupAddress.getFareLocation());
            mPickupDropoffControl.setDropoffHint(getString(R.string.enterAddress));
            if (mDestinationAddress != null) {
                mPickupDropoffControl.setDropoffTvText(mDestinationAddress.getAddress());
                mPickupDropoffControl.setRemoveDestVisibility(true);
            }

            // currently, we can only change drop off location
            mPickupDropoffControl.disableEditingPickup();
            // Registered last, after the fields are filled.
            mPickupDropoffControl.setPickupDropoffListener(this);
        }
    }

    /**
     * Pickup cannot be changed during a trip, so this stays empty.
     */
    @Override
    public void onPickupLocationSet(PlaceEntity pickupAddress) {

    }

    /**
     * Clears the drawn route, then sends the new dropoff to the server; local state changes only
     * after the server accepts it.
     */
    @Override
    public void onDropoffLocationSet(final PlaceEntity dropoffAddress) {
        if (mapRoute != null) {
            clearRoute();
        }

        // Builds the address from the chosen place's text and coordinates.
        final FareAddress dropOffFare = new FareAddress();
        dropOffFare.setAddress(dropoffAddress.getAddress());
        dropOffFare.setLatitude(dropoffAddress.getLatLng().latitude);
        dropOffFare.setLongitude(dropoffAddress.getLatLng().longitude);

        // The request is stamped with the current device time.
        mDataManager.setDestination(mTripId, new Date(), dropOffFare, mDataManager.prepareRequest(new ApiRequest<Response>() {
            @Override
            public void onPrepare() {
                setProgressDialogParams(false, getString(R.string.settingDestination));
            }

            @Override
            public void onSuccess(Response response, Response httpResponse) {
                toast("Destination changed: " + dropOffFare.getAddress());
                // After success the destination field, marker and route all use the new address.
                mDestinationAddress = dropOffFare;
                mPickupDropoffControl.setDropoffTvText(mDestinationAddress.getAddress());
                addDestinationMarker();
                // Reroutes at once from the driver marker's last position; the flag below also
                // makes later location updates reroute.
                if (mDriverMarker != null) {
                    updateRoute(mDriverMarker.getPosition());
                }
                mShouldReroute = true;
            }

            @Override
            public void onFailure(RetrofitError error) {
                ErrorLog errorLog = ErrorLog.getError(error);
                errorLog.handleDisplayingError(getFragmentManager());
            }
        }));
    }

    @Override
    public void onRemovePickupLocation() {

    }

    @Override
    public void onRemoveDropoffLocation() {

    }

    /**
     * Moves an existing marker to the current pickup. Otherwise it creates one, but only when both
     * the map and the injected helper are ready; if not, it tries again on the next load.
     */
    private void addPickupMarker() {
        if (mPickupMarker != null) {
            mPickupMarker.setPosition(new
                    LatLng(mPickupAddress.getLatitude(),
                    mPickupAddress.getLongitude()));
        } else {
            if (map != null && mMarkerHelper != null) {
                mPickupMarker = map.addMarker(mMarkerHelper.getPickupMarker(
                        mPickupAddress.getLatitude(),
                        mPickupAddress.getLongitude()));
            }
        }
    }

    /**
     * Runs on the UI thread and reads mDestinationAddress at run time, so the latest destination
     * is used even if it changed after the post.
     */
    private void addDestinationMarker() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A removed or never-set destination leaves any existing marker where it is.
                if (mDestinationAddress == null) {
                    return;
                }

                if (mDestMarker != null) {
                    mDestMarker.setPosition(new
                            LatLng(mDestinationAddress.getLatitude(),
                            mDestinationAddress.getLongitude()));
                } else {
                    if (map != null) {
                        mDestMarker = map.addMarker(mMarkerHelper.getDestinationMarkerOptions(
                                getResources(),
                                mDestinationAddress.getLatitude(),
                                mDestinationAddress.getLongitude()));
                    }
                }
            }
        });
    }

    /**
     * Example: a 200 px collapsed drawer gives the panel a 200 px height and the map container a
     * 200 px bottom margin, so the drawer does not cover the map.
     */
    private void updateDrawerHeight(int height) {
        mDrawerLayout.setPanelHeight(height);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mMapContainer.getLayoutParams();
        params.setMargins(0, 0, 0, height);
        mMapContainer.setLayoutParams(params);

        // Starts a ShowAnim on the map container with the same height and a 1 ms duration.
        Animation ani = new ShowAnim(mMapContainer, height);
        ani.setDuration(1);
        mMapContainer.startAnimation(ani);
    }

}
