/*
 * Shows a non-cancelable full-screen dialog with the driver and vehicle of an accepted trip and an
 * estimated pickup time. newInstance stores the trip and a dismiss listener as plain fields.
 * onCreateView fills the text views from the trip. onStart injects dependencies, loads the driver
 * and car images with Picasso and calls loadEta, which asks the data manager for the driver's
 * location and then MapApiUtil for the travel time to the pickup point. Pressing OK notifies the
 * listener and dismisses the dialog.
 */
package com.misazo.ridefare.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misazo.dataservice.dataObjects.googleObjects.GoogleDistanceMatrix;
import com.misazo.ridefare.R;
import com.misazo.ridefare.application.FareApplication;
import com.misazo.ridefare.entities.Driver;
import com.misazo.ridefare.entities.DriverLocation;
import com.misazo.ridefare.entities.FareAddress;
import com.misazo.ridefare.entities.TripDetailsResponse;
import com.misazo.ridefare.entities.Vehicle;
import com.misazo.ridefare.entities.VehicleType;
import com.misazo.ridefare.utils.MapApiUtil;
import com.google.android.gms.maps.model.LatLng;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Subscriber;

public class TripAcceptedDialogFragment extends BaseDialogFragment {

    public static final String TAG = "TripAccepted";
    private final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("EEEE, MMMM d, y h:mm a", Locale.getDefault());
    private TripDetailsResponse tripInfo;
    private DismissListener mDismissListener;

    @Bind(R.id.userIV)  ImageView driverIV;
    @Bind(R.id.fareIdTv) TextView fareIdTV;
    @Bind(R.id.classTV) TextView classTV;
    @Bind(R.id.etaTV)   TextView etaTV;
    @Bind(R.id.carIV)   ImageView carIV;
    @Bind(R.id.makeTV)  TextView makeTV;
    @Bind(R.id.modelTV)  TextView modelTV;
    @Bind(R.id.licenseTV) TextView licenseTV;

    /**
     * The trip and listener are set on the instance, not put in arguments, so a fragment rebuilt
     * by the system starts with both null.
     */
    public static TripAcceptedDialogFragment newInstance(TripDetailsResponse currentTrip,
            DismissListener dismissListener) {
        TripAcceptedDialogFragment fragment = new TripAcceptedDialogFragment();
        fragment.mDismissListener = dismissListener;
        fragment.tripInfo = currentTrip;

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.FullScreenTransparentDialog);
        // Back press and outside touch cannot close the dialog, so the user leaves through the OK
        // button.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_trip_accepted, container, false);
        ButterKnife.bind(this, view);

        // With no trip, as after recreation, the dialog dismisses itself allowing state loss and
        // still returns the inflated view, leaving the fields empty.
        if (tripInfo == null) {
            dismissAllowingStateLoss();
            return view;
        }

        Driver driver = tripInfo.getDriver();
        if (driver != null) {
            fareIdTV.setText(driver.getFareId());
        }

        Vehicle vehicle = tripInfo.getVehicle();
        if (vehicle != null) {
            makeTV.setText(vehicle.getMake());
            modelTV.setText(vehicle.getModel());
            // VehicleType.get maps the numeric vehicle type to an entry whose short name is a
            // string resource id.
            String carClass = getString(VehicleType.get(vehicle.getType()).getShortName());

            // Non-SUV names are put into sentence case, so a short name of "LUXURY" becomes
            // "Luxury". An SUV keeps its resource casing.
            if (vehicle.getType() != VehicleType.SUV.getValue()) {
                carClass = carClass.substring(0, 1).toUpperCase()
                        + carClass.substring(1).toLowerCase();
            }

            // The label is the class name plus the lower-cased classCapitalC string, for example
            // "Luxury class" if that string reads "Class".
            classTV.setText(carClass + " " + getString(R.string.classCapitalC).toLowerCase());
            licenseTV.setText(vehicle.getPlate());
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Injection runs on every start, ahead of the image loads and loadEta.
        FareApplication.getInstance().getApplicationComponent().inject(this);
        // Without a trip no images or ETA are loaded; onCreateView has already dismissed the
        // dialog.
        if (tripInfo == null) return;

        Driver driver = tripInfo.getDriver();
        if (driver != null) {
            if (driver.getImagePath() != null) {
                Picasso.with(getContext()).load(driver.getImagePath()).into(driverIV);
            }
        }

        Vehicle vehicle = tripInfo.getVehicle();
        if (vehicle != null) {
            // Without an image URL, the view falls back to the type's local side-view drawable and
            // is marked selected, so a state-list drawable shows its selected state.
            if (vehicle.getImageUrl() != null) {
                Picasso.with(getContext()).load(vehicle.getImageUrl()).into(carIV);
            } else {
                carIV.setImageResource(VehicleType.get(vehicle.getType()).getSideResId());
                carIV.setSelected(true);
            }
        }

        loadEta();
    }

    /**
     * Chains two asynchronous calls: the driver's current location, then the travel estimate from
     * the driver to the pickup point. A missing input or a failed call in either step shows
     * estimateUnavailable instead.
     */
    private void loadEta() {
        final FareAddress pickupAddress = tripInfo.getPickupLocation();
        if (pickupAddress != null && tripInfo.getDriver() != null) {
            mDataManager.getDriverLocation(tripInfo.getDriver().getDriverId(), new retrofit.Callback<DriverLocation>() {
                @Override
                public void success(DriverLocation driverLocation, Response response) {
                    LatLng pickupAddressLatLng = new LatLng(pickupAddress.getLatitude(), pickupAddress.getLongitude());
                    LatLng driverLatLng = new LatLng(driverLocation.Latitude, driverLocation.Longitude);

                    MapApiUtil.getEta(pickupAddressLatLng, driverLatLng, new Subscriber<GoogleDistanceMatrix>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The callback can arrive after the dialog has been dismissed, so
                            // isAdded guards view and resource access.
                            if (isAdded()) {
                                etaTV.setText(R.string.estimateUnavailable);
                            }
                        }

                        @Override
                        public void onNext(GoogleDistanceMatrix googleDistanceMatrix) {
                            // The Distance Matrix duration value is in seconds, and integer
                            // division floors it to whole minutes, so 539 seconds shows 8 minutes.
                            int duration = (int) googleDistanceMatrix.getEta().getDuration().getValue();
                            duration /= 60;
                            if (isAdded()) {
                                // etaNMinutes is an HTML format string that takes the green color
                                // int and the minute count; Html.fromHtml turns it into styled
                                // text.
                                etaTV.setText(Html.fromHtml(getString(R.string.etaNMinutes,
                                        ContextCompat.getColor(getContext(), R.color.green),
                                        String.valueOf(duration))));
                            }
                        }
                    });
                }

                @Override
                public void failure(RetrofitError error) {
                    if (isAdded()) {
                        etaTV.setText(R.string.estimateUnavailable);
                    }
                }
            });
        } else {
            // Without a pickup address or a driver, the fallback text is set at once, with no
            // network call.
            etaTV.setText(R.string.estimateUnavailable);
        }
    }


    @OnClick(R.id.okButton)
    void onOkClicked() {
        // The listener is called before dismissal. A null listener, as after recreation, is
        // skipped, but the dialog still closes.
        if (mDismissListener != null) {
            mDismissListener.onDismissed();
        }
        dismissAllowingStateLoss();
    }


    /**
     * Lets the creator of the dialog react when OK is pressed.
     */
    public interface DismissListener {
        void onDismissed();
    }
}
