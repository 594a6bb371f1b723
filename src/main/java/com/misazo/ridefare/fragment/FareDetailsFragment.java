/*
 * Shows a full-screen dialog with the fare rates for one vehicle type and a price range for the
 * current trip. newInstance keeps both values in plain fields, so they are gone if the system
 * rebuilds the dialog, which getData checks for. onCreateView fills in the estimate at once.
 * onActivityCreated then starts a rates request for the current location, and its result fills the
 * header and the rate rows from the entry matching the vehicle type. The request is cancelled in
 * onPause and restarted in onResume while the header is still blank.
 */
package com.misazo.ridefare.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.misazo.dataservice.RateDetails;
import com.misazo.dataservice.services.trip.TripInfoService;
import com.misazo.gpsservice.GPSManager;
import com.misazo.ridefare.R;
import com.misazo.ridefare.entities.TripCostEstimate;
import com.misazo.ridefare.entities.VehicleType;

import java.text.NumberFormat;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class FareDetailsFragment extends BaseDialogFragment {
    public static final String TAG = "FareDetailsFragment";

    @Bind(R.id.headerTV)
    TextView mHeaderTV;
    @Bind(R.id.baseFareTV)
    TextView mBaseFareTV;
    @Bind(R.id.perMinuteTV)
    TextView mPerMinuteTV;
    @Bind(R.id.perMileTV)
    TextView mPerMileTV;
    @Bind(R.id.minumumTV)
    TextView mMinimumTV;
    @Bind(R.id.fareFeeTV)
    TextView mFareFeeTV;
    @Bind(R.id.cancellationTV)
    TextView mCancellationTV;
    @Bind(R.id.estimateTV)
    TextView mEstimateTV;
    @Bind(R.id.peakPricingImage)
    ImageView mPeakImage;

    /**
     * Holds the live rates request; it stays non-null from getData until onPause cancels it, even
     * after the request has finished.
     */
    private Subscription subscription;

    private VehicleType mVehicleType;
    private TripCostEstimate mEstimate;

    public static FareDetailsFragment newInstance(@NonNull VehicleType type, @NonNull TripCostEstimate estimate) {
        FareDetailsFragment fragment = new FareDetailsFragment();
        fragment.mVehicleType = type;
        fragment.mEstimate = estimate;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.FullScreenTransparentDialog);
        setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_fare_details, container, false);
        ButterKnife.bind(this, view);

        // A null estimate means no destination was chosen; for example, costs of 12.5 and 18 in a
        // US locale show as "$12.50 - $18.00".
        if(mEstimate != null) {
            mEstimateTV.setText(NumberFormat.getCurrencyInstance().format(mEstimate.getLowerCost()) +
                    " - " + NumberFormat.getCurrencyInstance().format(mEstimate.getUpperCost()));
        }
        else {
            mEstimateTV.setText("Destination must be set for an estimate");
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getData();
    }

    private void getData() {
        // A dialog the system restored has lost its vehicle type: close it instead of loading.
        if (mVehicleType == null) {
            dismissAllowingStateLoss();
            return;
        }
        TripInfoService infoService = new TripInfoService(GPSManager.getIGPS().getCurrentLocation());

        subscription = infoService.getRates(GPSManager.getIGPS().getCurrentLocation())
            .subscribe(new Action1<List<RateDetails>>() {
                @Override
                public void call(List<RateDetails> rates) {
                    // The header is set before the empty check, so even an empty reply counts as
                    // loaded and onResume will not fetch again.
                    mHeaderTV.setText(getString(R.string.fareRates, getString(mVehicleType.getNameResId())));

                    if(rates == null || rates.isEmpty()) {
                        return;
                    }

                    // The first rate whose vehicle type code equals mVehicleType's value fills the
                    // rows and ends the loop; if none match, the rows keep their layout text.
                    for(RateDetails rate : rates) {
                        if(rate.getVehicleType().getType() == mVehicleType.getValue()) {
                            mBaseFareTV.setText(rate.getFlagDropFee());
                            mPerMinuteTV.setText(rate.getFeePerMinute());
                            mPerMileTV.setText(rate.getFeePerMile());
                            mFareFeeTV.setText(rate.getFareFee());
                            // The minimum and cancellation rows append a label string after the
                            // amount, separated by a space.
                            mMinimumTV.setText(rate.getMinimumTripCost() + " " + getString(R.string.minimum));
                            mCancellationTV.setText(rate.getCancellationFee() + " " + getString(R.string.cancellationFee));
                            mPeakImage.setVisibility(rate.isSurging() ? View.VISIBLE : View.GONE);
                            return;
                        }
                    }
                }
            }, new Action1<Throwable>() {
                // Errors are dropped, which leaves the header blank so that the next onResume
                // after a pause retries.
                @Override
                public void call(Throwable throwable) {
                    /*no-op*/
                }
            });
    }

    @Override
    public void onPause() {
        // Unsubscribing stops the callbacks from touching views while paused, and nulling the
        // field lets onResume see that no request is live.
        if(subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetch only if no request is running and the header is still empty.
        if(subscription == null && mHeaderTV.getText().length() == 0) {
            getData();
        }
    }
}
