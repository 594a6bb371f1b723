/*
 * Custom LinearLayout that shows the assigned driver, vehicle and payment card during a ride and
 * runs a radar view with a minute countdown. The constructors inflate the layout and bind its
 * views. The host then sets an EnRouteDrawerListener to receive button taps and the collapsed
 * drawer height. It moves the drawer through its states with setDriverEnRoute, setDriverArrived,
 * setFareStarted and startIndeterminateRadar. startTimer and startIndeterminateRadar share one
 * RxJava subscription field, which each cancels before going on.
 */
package com.misazo.ridefare.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misazo.logservice.Logger;
import com.misazo.logservice.interfaces.ILogger;
import com.misazo.ridefare.R;
import com.misazo.ridefare.activity.BaseActivity;
import com.misazo.ridefare.application.FareApplication;
import com.misazo.ridefare.customViews.RadarView;
import com.misazo.ridefare.entities.Driver;
import com.misazo.ridefare.entities.FareCreditCard;
import com.misazo.ridefare.entities.TripDetailsResponse;
import com.misazo.ridefare.entities.Vehicle;
import com.misazo.ridefare.entities.VehicleType;
import com.misazo.ridefare.utils.ResourceUtility;
import com.squareup.picasso.Picasso;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class EnRouteDrawer extends LinearLayout {
    public static final String TAG = EnRouteDrawer.class.getSimpleName();

    /**
     * Single listener for taps and measurement; every forwarding method checks it for null, so
     * taps before setEnRouteDrawerListener are dropped.
     */
    private EnRouteDrawerListener mListener;

    @Bind(R.id.mainDrawer)
    LinearLayout mMainDrawer;

    @Bind(R.id.toggleButton)
    ImageView mToggleButton;
    @Bind(R.id.driverImage)
    ImageView mDriverIV;
    @Bind(R.id.driverNameTV)
    TextView mDriverNameTV;
    @Bind(R.id.cardIV)
    ImageView mCardIV;
    @Bind(R.id.cardTV)
    TextView mCardTV;
    @Bind(R.id.vehicleTypeTV)
    TextView mVehicleTypeTV;
    @Bind(R.id.vehicleIV)
    ImageView mVehicleIV;
    @Bind(R.id.cancelButton)
    TextView mCancelButton;
    @Bind(R.id.vehicleModelTV)
    TextView mVehicleModelTV;
    @Bind(R.id.licenseTV)
    TextView licenseTV;
    @Bind(R.id.timerLabel)
    TextView timerLabel;
    @Bind(R.id.radarView)
    RadarView radarView;

    /**
     * Fallback wait in seconds, five minutes, used by setDriverArrived when the trip gives no
     * future auto-start time.
     */
    private final int MAX_DRIVER_WAIT = 300;
    /**
     * Holds the running minute ticker; it is replaced on each startTimer and cancelled through
     * unsubscribeTimer.
     */
    private Subscription radarSubscription;
    /**
     * Seconds left on the countdown, lowered by 60 per tick; it can go below zero, and the display
     * clamps it.
     */
    private int timerSeconds;

    /**
     * Makes the collapsed-height report fire only once per instance.
     */
    private boolean mHasMeasured = false;

    private ILogger iLogger = new Logger(EnRouteDrawer.class);

    public EnRouteDrawer(Context context) {
        super(context);
        init(context);
    }

    public EnRouteDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EnRouteDrawer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflated with attachToRoot false so the view can be bound first and then added
        // explicitly below as this layout's child.
        View view = LayoutInflater.from(context).inflate(R.layout.control_en_route_drawer, this, false);
        // Binding targets this object but looks up ids in the inflated hierarchy, so every @Bind
        // field is set before any other method runs.
        ButterKnife.bind(this, view);

        // Hands this view to the application's component for injection, so the application
        // instance must exist when the view is built.
        FareApplication.getInstance().getApplicationComponent().inject(this);

        addView(view);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Reports only once the main drawer has a non-zero measured height and a listener exists;
        // if the listener is set after the first pass, the report comes on a later measure.
        if (mListener != null && !mHasMeasured && mMainDrawer.getMeasuredHeight() != 0) {
            mHasMeasured = true;

            mListener.onCollapsedDrawerMeasured(mMainDrawer.getMeasuredHeight());
        }
    }

    public void setEnRouteDrawerListener(EnRouteDrawerListener listener) {
        mListener = listener;
    }

    public void setTripInfo(Driver driver, Vehicle vehicle) {
        if (driver != null) {
            // Stores the driver id in a static field on BaseActivity, state shared beyond this
            // view.
            BaseActivity.driverID = String.valueOf(driver.getDriverId());
            mDriverNameTV.setText(driver.getFareId());
            // The driver photo is loaded asynchronously by Picasso only when a path exists;
            // otherwise the image view keeps what it already showed.
            if (driver.getImagePath() != null) {
                Picasso.with(getContext()).load(driver.getImagePath()).into(mDriverIV);
            }

            // Vehicle fields are filled only inside the driver check, so vehicle is expected to be
            // non-null whenever driver is.
            mVehicleTypeTV.setText(VehicleType.get(vehicle.getType()).getShortName());
            mVehicleModelTV.setText(vehicle.getModel().toUpperCase());
            if (vehicle.getPlate() != null) {
                licenseTV.setText(vehicle.getPlate().toUpperCase());
            }

            // A remote vehicle image takes priority; without one, the side drawable for the
            // vehicle's type is shown.
            if (vehicle.getImageUrl() != null) {
                Picasso.with(getContext()).load(vehicle.getImageUrl()).into(mVehicleIV);
            } else {
                mVehicleIV.setImageResource(VehicleType.get(vehicle.getType()).getSideResId());
            }

            mVehicleIV.setSelected(true);
        }
    }

    public void setInfoButtonExpanded(boolean expanded) {
        mToggleButton.setSelected(expanded);
    }

    public void setCreditCard(FareCreditCard creditCard) {
        // Example: name Visa and last4 1234 give "Visa  **** 1234", with two spaces before the
        // mask.
        mCardTV.setText(creditCard.getName() + "  **** " + creditCard.getLast4());
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.toggleButton)
    void onToggleButtonPressed() {
        if (mListener != null) {
            mListener.onToggleButtonPressed();
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.cancelButton)
    void onCancelPressed() {
        if (mListener != null) {
            mListener.onCancelPressed();
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.contactButton)
    void onContactPressed() {
        if (mListener != null) {
            mListener.onContactPressed();
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.shareEtaButton)
    void onShareEtaPressed() {
        if (mListener != null) {
            mListener.onShareEtaPressed();
        }
    }

    public void setDriverEnRoute() {
        timerLabel.setText(getContext().getString(R.string.eta));
    }

    /**
     * Switches the label to the fare-start text and counts down to the trip's auto-start. Example:
     * an auto-start 150000 ms away gives 150 seconds, which startTimer shows as 2 mins; a missing
     * or past start time keeps the 300-second default.
     */
    public void setDriverArrived(TripDetailsResponse tripInfo) {
        timerLabel.setText(getContext().getString(R.string.fareStarts));
        int waitSeconds = MAX_DRIVER_WAIT;
        Date startTime = tripInfo.getAutoTripStartTime();
        if (startTime != null) {
            Log.d(TAG,"autostarttime: " + startTime);
            // Negative when the auto-start time has already passed, which the check below rejects.
            long millisUntilAutostart = startTime.getTime() - System.currentTimeMillis();
            Log.d(TAG,"millisUntilAutostart: " + millisUntilAutostart);
            if (millisUntilAutostart > 0) {
                waitSeconds = (int) millisUntilAutostart / 1000;
            }
        }
        startTimer(waitSeconds);
    }

    public void setFareStarted() {
        // Once the fare has started, the cancel button is disabled; any running countdown is left
        // going.
        mCancelButton.setEnabled(false);
        timerLabel.setText(getContext().getString(R.string.eta));
    }

    /**
     * Shows the remaining whole minutes on the radar and lowers them once a minute. Example: 290
     * seconds shows 4 mins, then 3 after 60 seconds, and so on.
     */
    public void startTimer(int time) {
        timerSeconds = time;
        int mGreenColor = new ResourceUtility().getColor(getContext(),R.color.radar_green);
        int mWhiteColor = new ResourceUtility().getColor(getContext(),R.color.white);
        // Integer division drops partial minutes, so 119 seconds shows 1.
        int mins = time/60;
        //start new timer

        radarView.setFontScaleMultiplier(0.5f);
        radarView.setText(getContext().getString(R.string.nMins,mins));
        radarView.setCircleColor(mWhiteColor);
        radarView.setCrossHairColor(mWhiteColor);
        radarView.setFillColor(mGreenColor);
        radarView.startAnimation();

        // Cancelling first keeps only one ticker alive; without it, a second call would leave two
        // tickers each subtracting 60 from the shared timerSeconds.
        unsubscribeTimer();
        // The first tick arrives after 60 seconds and then every 60; observeOn delivers each tick
        // on the main thread so the view can be updated.
        radarSubscription = Observable.interval(60,60, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        //update one minutes
                        timerSeconds -= 60;
                        int mins = (timerSeconds/60);
                        // Once timerSeconds drops far enough below zero, for example -60 giving
                        // -1, the text is held at 0 mins.
                        mins = Math.max(mins,0);
                        radarView.setText(getContext().getString(R.string.nMins,mins));
                    }
                });
    }

    public void cancelTimer() {

    }

    public void startIndeterminateRadar() {
        unsubscribeTimer(); //if there was a timer, cancel it
        timerLabel.setText(""); //clear text

        int mGreenColor = new ResourceUtility().getColor(getContext(),R.color.radar_green);
        int mWhiteColor = new ResourceUtility().getColor(getContext(),R.color.white);

        // Uses the same colours as startTimer but shows no text and starts no ticker.
        radarView.setText("");
        radarView.setCircleColor(mWhiteColor);
        radarView.setCrossHairColor(mWhiteColor);
        radarView.setFillColor(mGreenColor);
        radarView.startAnimation();
    }

    /**
     * Leaves the reference in place, so a later call unsubscribes the same subscription again.
     */
    private void unsubscribeTimer() {
        if (radarSubscription != null) {
            radarSubscription.unsubscribe();
        }
    }

    public void disableCancelButton() {
        mCancelButton.setEnabled(false);
    }

    public void setRadarVisibility(boolean visible) {
        // INVISIBLE keeps the radar's space in the layout, so the drawer's size does not change
        // when it is hidden.
        radarView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setRadarLabel(String labelText) {
        timerLabel.setText(labelText);
    }

    /**
     * Extends DrawerMeasureListener, which supplies the onCollapsedDrawerMeasured callback that
     * onMeasure calls.
     */
    public interface EnRouteDrawerListener extends DrawerMeasureListener {
        void onToggleButtonPressed();

        void onCancelPressed();

        void onContactPressed();

        void onShareEtaPressed();
    }
}
