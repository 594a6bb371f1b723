/*
 * Shows a full-screen, non-cancelable dialog telling the rider the driver has arrived. It fills in
 * the driver's fare id, the vehicle's make, model, class and plate, the driver and car photos, and
 * a grace-period note. newInstance stores the trip and a dismiss listener in fields. onCreateView
 * fills the text and requests cost info to find the grace period for the vehicle type, and onStart
 * loads the images. Both buttons notify the listener and dismiss; onDontShowClicked first calls
 * mPrefsManager.dontShowArrivedDialog.
 */
package com.misazo.ridefare.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misazo.ridefare.R;
import com.misazo.ridefare.entities.Driver;
import com.misazo.ridefare.entities.TripCostInfo;
import com.misazo.ridefare.entities.TripDetailsResponse;
import com.misazo.ridefare.entities.Vehicle;
import com.misazo.ridefare.entities.VehicleType;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DriverArrivedDialogFragment extends BaseDialogFragment {
    /* Constants */
    public static final String TAG = "DriverArrived";
    /**
     * Used when the matching cost entry has no grace period or one without a colon, and when the
     * cost request fails.
     */
    private static final int DEFAULT_GRACE_PERIOD_MINUTES = 5;

    /* Binded views */
    @Bind(R.id.userIV)  ImageView driverIV;
    @Bind(R.id.fareIdTv)    TextView fareIdTV;
    @Bind(R.id.classTV) TextView classTV;
    @Bind(R.id.etaTV)   TextView etaTV;
    @Bind(R.id.carIV)   ImageView carIV;
    @Bind(R.id.makeTV)  TextView makeTV;
    @Bind(R.id.modelTV) TextView modelTV;
    @Bind(R.id.licenseTV)   TextView licenseTV;
    @Bind(R.id.noteTV)  TextView noteTV;

    /* Variables */
    private TripDetailsResponse tripInfo;
    private DismissListener mDismissListener;

    /**
     * The trip and listener are kept only in fields, not fragment arguments, so a fragment the
     * system recreates has a null tripInfo and dismisses itself in onCreateView.
     */
    public static DriverArrivedDialogFragment newInstance(TripDetailsResponse currentTrip, DismissListener dismissListener) {
        final DriverArrivedDialogFragment fragment = new DriverArrivedDialogFragment();
        fragment.mDismissListener = dismissListener;
        fragment.tripInfo = currentTrip;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BaseDialogFragment.STYLE_NORMAL, R.style.FullScreenTransparentDialog);
        // With cancel disabled, back presses and outside taps do not close the dialog, so only the
        // two buttons do.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_fragment_driver_arrived, container, false);
        ButterKnife.bind(this, view);

        if (tripInfo == null) {
            // dismissAllowingStateLoss avoids the exception a plain dismiss throws once the host's
            // state has been saved.
            dismissAllowingStateLoss();
            return view;
        }

        final Driver driver = tripInfo.getDriver();
        if (driver != null) {
            fareIdTV.setText(driver.getFareId());
        }

        final Vehicle vehicle = tripInfo.getVehicle();
        if (vehicle != null) {
            makeTV.setText(vehicle.getMake());
            modelTV.setText(vehicle.getModel());
            // Every type except SUV is put in sentence case, so a short name "SEDAN" becomes
            // "Sedan", followed by a space and the lowercased class word.
            String vehClass = getString(VehicleType.get(vehicle.getType()).getShortName());
            if (vehicle.getType() != VehicleType.SUV.getValue()) {
                /* do not capitalize SUV */
                vehClass = vehClass.substring(0, 1).toUpperCase()
                        + vehClass.substring(1).toLowerCase();
            }
            classTV.setText(vehClass + " " + getString(R.string.classCapitalC).toLowerCase());
            licenseTV.setText(vehicle.getPlate());
        }

        // The request runs asynchronously, so the note is filled only when the response arrives.
        getGracePeriod();

        return view;
    }

    /* Retrieve grace period from the cost info service */
    private void getGracePeriod() {
        mDataManager.getCostInfo(new Callback<List<TripCostInfo>>() {
            @Override
            public void success(List<TripCostInfo> tripCostInfos, Response response) {
                /* fragment may already be detached */
                if (!isAdded()) return;

                // Only the first cost entry whose vehicle type matches the trip's is used. If none
                // matches, noteTV keeps its layout text and the default is not shown.
                if(tripInfo != null && tripInfo.getVehicle() != null) {
                    for (TripCostInfo cost : tripCostInfos) {
                        if (cost.getVehicleTypeId().getValue() == tripInfo.getVehicle().getType()) {
                            String gracePeriod = cost.getTripStartGracePeriod();
                            int min = DEFAULT_GRACE_PERIOD_MINUTES;
                            if (gracePeriod != null) {
                                // Only the second colon-separated field is taken as minutes, so
                                // "00:07:00" gives 7.
                                final String[] parts = gracePeriod.split(":");
                                if (parts.length > 1) {
                                    min = Integer.parseInt(parts[1]);
                                }
                            }
                            /* display note */
                            noteTV.setText(Html.fromHtml(getString(R.string.arrivedNote,
                                    getResources().getColor(R.color.green),
                                    String.valueOf(min))));
                            return;
                        }
                    }
                }

            }

            @Override
            public void failure(RetrofitError error) {
                /* fragment may already be detached */
                if (!isAdded()) return;

                // On failure the default minutes are shown, unlike a successful response with no
                // matching type.
                noteTV.setText(Html.fromHtml(getString(R.string.arrivedNote,
                        getResources().getColor(R.color.green),
                        String.valueOf(DEFAULT_GRACE_PERIOD_MINUTES))));
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // Images load in onStart rather than onCreateView, so each start loads them again.
        if (tripInfo == null) return;
        final Driver driver = tripInfo.getDriver();
        if (driver != null) {
            final String url = driver.getImagePath();
            if (url != null) Picasso.with(getContext()).load(url).into(driverIV);
        }

        final Vehicle vehicle = tripInfo.getVehicle();
        if (vehicle != null) {
            final String url = vehicle.getImageUrl();
            if (url != null) {
                Picasso.with(getContext()).load(url).into(carIV);
            } else {
                /* fall back to the vehicle type's side image */
                carIV.setImageResource(VehicleType.get(vehicle.getType()).getSideResId());
                carIV.setSelected(true);
            }
        }
    }

    @OnClick(R.id.dontShowAgainTV)
    void onDontShowClicked() {
        // Otherwise identical to onOkClicked.
        mPrefsManager.dontShowArrivedDialog();
        if (mDismissListener != null) {
            mDismissListener.onDismissed();
        }
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.okButton)
    void onOkClicked() {
        if (mDismissListener != null) {
            mDismissListener.onDismissed();
        }
        dismissAllowingStateLoss();
    }


    /* Callbacks */
    public interface DismissListener {
        /**
         * Called from either button before dismissal, but not when the dialog dismisses itself
         * because tripInfo is missing.
         */
        void onDismissed();
    }
}
