/*
 * A bottom drawer where the user picks one of four vehicle classes and then moves a ride request
 * through two steps: first confirm a pickup location, then request the fare. The drawer inflates
 * its layout into itself and binds the views with ButterKnife. Each click handler updates the
 * drawer's own views and then notifies an optional SetPickupLocationDrawerListener. The shared
 * state is the selected VehicleType, the rate list and the pickup address. setPickupLocation must
 * be called before either button can get past its toast. setTripCostInfos re-renders the current
 * selection, so the minimum fare follows the latest rates. The per-vehicle ETA texts are driven
 * from outside through setVehicleETA, resetVehicleETAs and selectVehicle.
 */
package com.misazo.ridefare.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misazo.dataservice.RateDetails;
import com.misazo.ridefare.R;
import com.misazo.ridefare.activity.MainActivity;
import com.misazo.ridefare.entities.FareAddress;
import com.misazo.ridefare.entities.FareCreditCard;
import com.misazo.ridefare.entities.VehicleType;

import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

public class SetPickupLocationDrawer extends LinearLayout {

    public static final String TAG = SetPickupLocationDrawer.class.getSimpleName();

    /**
     * This is kept from init and later cast to MainActivity in onRequestFareClicked, so the drawer
     * must be created with that activity as its context, or a request tap throws a
     * ClassCastException.
     */
    private Context context;

    /**
     * This interface extends DrawerMeasureListener, whose onCollapsedDrawerMeasured is called from
     * onMeasure with the main drawer's height.
     */
    public interface SetPickupLocationDrawerListener extends DrawerMeasureListener {
        void onToggleButtonPressed();

        void onStandardPressed();

        void onPremiumPressed();

        void onSuvPressed();

        void onPremiumSuvPressed();

        void onSeeDetailsPressed();

        void onSetPickupLocationPressed();

        void onRequestFarePressed();

        void onScheduleClicked();
    }

    @Bind(R.id.standardTV)
    TextView standardTV;
    @Bind(R.id.standardIV)
    ImageView standardIV;
    @Bind(R.id.tvStandardETA)
    TextView standardEtaTV;
    @Bind(R.id.suvTV)
    TextView suvTV;
    @Bind(R.id.suvIV)
    ImageView suvIV;
    @Bind(R.id.tvSuvETA)
    TextView suvEtaTV;
    @Bind(R.id.premiumTV)
    TextView premiumTV;
    @Bind(R.id.premiumIV)
    ImageView premiumIV;
    @Bind(R.id.tvPremiumETA)
    TextView premiumEtaTV;
    @Bind(R.id.premiumSuvTV)
    TextView premiumSuvTV;
    @Bind(R.id.premiumSuvIV)
    ImageView premiumSuvIV;
    @Bind(R.id.tvPremiumSuvETA)
    TextView premiumSuvEtaTV;

    @Bind(R.id.minFareTV)
    TextView mMinFareTV;
    @Bind(R.id.arrowIV)
    ImageView mArrowIV;

    @Bind(R.id.setPickupLocationButton)
    Button mSetPickupLocationButton;
    @Bind(R.id.requestFareButton)
    public Button mRequestFareButton;
    @Bind(R.id.expandedDrawerWithDest)
    RelativeLayout mExpandedDrawerWithDestLayout;

    @Bind(R.id.mainDrawer)
    LinearLayout mMainDrawer;
    @Bind(R.id.expandedDrawer)
    LinearLayout mExpandedDrawer;

    @Bind(R.id.passengersTV)
    TextView mPassengerTV;
    @Bind(R.id.cardAndEstimateRow)
    LinearLayout mCardAndEstimateRow;
    @Bind(R.id.cardTV)
    TextView mCardTV;
    /**
     * The listener stays null until setPickupDrawerListener is called. Every notification checks
     * it first, and with no listener onRequestFareClicked leaves the request button enabled.
     */
    private SetPickupLocationDrawerListener mListener;

    /**
     * The selection starts at STANDARD, so rates that arrive before any tap still render with one
     * row highlighted.
     */
    private VehicleType mVehicleType = VehicleType.STANDARD;

    /**
     * These rates fill the minimum-fare text; when the list is null or empty, that text is left as
     * it is.
     */
    private List<RateDetails> mCostInfos;

    /**
     * The pickup address gates both buttons: while it is null, each button only shows the
     * mustSetPickupLocation toast.
     */
    private FareAddress mPickupAddress;

    public SetPickupLocationDrawer(Context context) {
        super(context);
        init(context);
    }

    public SetPickupLocationDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SetPickupLocationDrawer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * After every measure pass, the drawer reports the measured height of the collapsed part,
     * mMainDrawer, so the listener may receive the same value many times.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(mListener != null) {
            mListener.onCollapsedDrawerMeasured(mMainDrawer.getMeasuredHeight());
        }
    }

    /**
     * All three constructors come here. The layout is inflated with attachToRoot false, bound, and
     * only then added, which makes its root the drawer's single child.
     */
    private void init(Context context) {
        this.context = context;
        View root = LayoutInflater.from(context).inflate(R.layout.control_set_pickup_location_drawer, this, false);
        ButterKnife.bind(this, root);
        addView(root);
    }

    /**
     * The current selection is re-applied without notifying the listener, so only the minimum fare
     * and the highlight are refreshed.
     */
    public void setTripCostInfos(List<RateDetails> costInfos) {
        mCostInfos = costInfos;
        selectVehicleTypeNoEvent(mVehicleType);
    }

    /**
     * card must be non-null. A card named Work ending in 1234 shows as "Work  **** 1234", with two
     * spaces before the asterisks.
     */
    public void setCardInfo(FareCreditCard card) {
        mCardTV.setText(card.getName() + "  **** " + card.getLast4());
    }

    public void setPickupDrawerListener(SetPickupLocationDrawerListener listener) {
        mListener = listener;
    }

    /**
     * This only sets the arrow's selected flag; no section of the drawer is shown or hidden here.
     */
    public void setInfoButtonExpanded(boolean isExpanded) {
        mArrowIV.setSelected(isExpanded);
    }

    /**
     * Each vehicle row first updates the highlight and the minimum fare, then notifies the
     * listener, so the new selection is already on screen when the callback runs.
     */
    @OnClick(R.id.standardLayout)
    public void onStandardLayoutSelected() {
        selectVehicleTypeNoEvent(VehicleType.STANDARD);
        if(mListener != null) {
            mListener.onStandardPressed();
        }
    }

    @OnClick(R.id.premiumLayout)
    public void onPremiumLayoutSelected() {
        selectVehicleTypeNoEvent(VehicleType.PREMIUM);
        if(mListener != null) {
            mListener.onPremiumPressed();
        }
    }

    @OnClick(R.id.suvLayout)
    public void onSuvLayoutSelected() {
        selectVehicleTypeNoEvent(VehicleType.SUV);
        if(mListener != null) {
            mListener.onSuvPressed();
        }
    }
    @OnClick(R.id.premiumSuvLayout)
    public void onPremiumSubSelected() {
        selectVehicleTypeNoEvent(VehicleType.PREMIUM_SUV);
        if(mListener != null) {
            mListener.onPremiumSuvPressed();
        }
    }

    @OnClick(R.id.expandedDrawerDetailsTV)
    public void onSeeFareClicked() {
        if(mListener != null) {
            mListener.onSeeDetailsPressed();
        }
    }

    /**
     * This moves the drawer from step one to step two. The request button is shown and enabled,
     * and the pickup button is made INVISIBLE, so it keeps its space. The card and estimate row is
     * shown only if the destination layout is not visible, because toggleDestinationDrawer keeps
     * just one of the two on screen.
     */
    @OnClick(R.id.setPickupLocationButton)
    public void onSetPickupLocationClicked() {

        if(mPickupAddress == null) {
            Toast.makeText(getContext(), R.string.mustSetPickupLocation, Toast.LENGTH_SHORT).show();
        } else {
            mRequestFareButton.setVisibility(View.VISIBLE);
            mRequestFareButton.setEnabled(true);
            mSetPickupLocationButton.setVisibility(View.INVISIBLE);
            if(mExpandedDrawerWithDestLayout.getVisibility() != View.VISIBLE) {
                mCardAndEstimateRow.setVisibility(View.VISIBLE);
            }

            if(mListener != null) {
                mListener.onSetPickupLocationPressed();
            }
        }

    }

    /**
     * startStopGpsService runs before the pickup check, so it runs on every tap, even when only
     * the toast follows. When a pickup and a listener are both present, the button is disabled
     * until resetToNewRequest enables it again, which blocks a second request while one is
     * pending.
     */
    @OnClick(R.id.requestFareButton)
    public void onRequestFareClicked() {

        ((MainActivity)context).startStopGpsService();

        if(mPickupAddress == null) {
            Toast.makeText(getContext(), R.string.mustSetPickupLocation, Toast.LENGTH_SHORT).show();
        } else if(mListener != null) {
            mRequestFareButton.setEnabled(false);
            mListener.onRequestFarePressed();
        }

    }

    @OnClick(R.id.scheduleButton)
    public void onScheduleClicked() {
        if(mListener != null) {
            mListener.onScheduleClicked();
        }
    }

    public void onPickupCleared() {
        //Clears the pickup selection and resets the request buttons
        mPickupAddress = null;
        // resetToNewRequest hides the request button again, so after the pickup is cleared the
        // user has to confirm a pickup before requesting.
        resetToNewRequest();
    }

    public void setPickupLocation(FareAddress pickupLocation) {
        this.mPickupAddress = pickupLocation;
    }

    /**
     * A null destination changes nothing; this method only ever shows the row and never hides it.
     */
    public void setDestination(FareAddress destination) {
        if(destination != null && mExpandedDrawerWithDestLayout.getVisibility() != View.VISIBLE) {
            mCardAndEstimateRow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The chosen type's ETA is blanked and every other type gets the tap prompt. The set is all
     * types minus one, so an array sized one less than the enum count holds it exactly. A null
     * type throws in clearVehicleETA.
     */
    public void selectVehicle(VehicleType vehicleType) {
        clearVehicleETA(vehicleType);
        EnumSet<VehicleType> otherTypes = EnumSet.allOf(VehicleType.class);
        otherTypes.remove(vehicleType);
        resetVehicleETAs(otherTypes.toArray(new VehicleType[VehicleType.values().length - 1]));
    }

    public void setVehicleETA(Integer eta, VehicleType type) {
        // A null eta shows the not-available text; otherwise the number is formatted through
        // eta_mins.
        String etaText = eta != null ? getContext().getString(R.string.eta_mins, eta) : getContext().getString(R.string.notAvailableLowerCase);
        TextView tv = getVehicleEtaTextView(type);
        if(tv != null) {
            tv.setText(etaText);
        }
    }

    public void resetVehicleETAs(VehicleType... types) {
        for(VehicleType vehicleType: types) {
            TextView tv = getVehicleEtaTextView(vehicleType);
            if(tv != null) {
                tv.setText(R.string.tap_for_eta);
            }
        }
    }

    public void clearVehicleETA(VehicleType type) {
        TextView tv = getVehicleEtaTextView(type);
        if(tv != null) {
            tv.setText("");
        }
    }

    /**
     * This returns null for any VehicleType other than the four listed, and callers treat null as
     * nothing to update. A null type throws from the switch.
     */
    private TextView getVehicleEtaTextView(VehicleType type) {
        TextView tv = null;
        switch(type) {
            case STANDARD:
                tv = standardEtaTV;
                break;
            case PREMIUM:
                tv = premiumEtaTV;
                break;
            case SUV:
                tv = suvEtaTV;
                break;
            case PREMIUM_SUV:
                tv = premiumSuvEtaTV;
                break;
        }

        return tv;
    }

    /**
     * Afterwards exactly one of the card row and the destination layout is visible. The hidden one
     * is GONE, so it also gives up its space.
     */
    public void toggleDestinationDrawer(boolean show) {
        mCardAndEstimateRow.setVisibility(show ? View.GONE : View.VISIBLE);
        mExpandedDrawerWithDestLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Every row is dimmed to 0.4 alpha and its icon deselected; highlightVehicleType then restores
     * one row to full alpha, so the selection shows by contrast.
     */
    private void clearVehicleSelection() {
        standardTV.setAlpha(0.4f);
        standardIV.setSelected(false);
        standardEtaTV.setAlpha(0.4f);

        premiumTV.setAlpha(0.4f);
        premiumIV.setSelected(false);
        premiumEtaTV.setAlpha(0.4f);

        suvTV.setAlpha(0.4f);
        suvIV.setSelected(false);
        suvEtaTV.setAlpha(0.4f);

        premiumSuvTV.setAlpha(0.4f);
        premiumSuvIV.setSelected(false);
        premiumSuvEtaTV.setAlpha(0.4f);
    }

    private void highlightVehicleType(VehicleType vehicleType) {
        switch(vehicleType) {
            case STANDARD:
                standardTV.setAlpha(1f);
                standardIV.setSelected(true);
                standardEtaTV.setAlpha(1f);
                break;
            case PREMIUM:
                premiumTV.setAlpha(1f);
                premiumIV.setSelected(true);
                premiumEtaTV.setAlpha(1f);
                break;
            case SUV:
                suvTV.setAlpha(1f);
                suvIV.setSelected(true);
                suvEtaTV.setAlpha(1f);
                break;
            case PREMIUM_SUV:
                premiumSuvTV.setAlpha(1f);
                premiumSuvIV.setSelected(true);
                premiumSuvEtaTV.setAlpha(1f);
                break;
        }
    }

    /**
     * The view state is updated without notifying the listener, which lets setTripCostInfos and
     * setInitialVehicleType use it without echoing a press.
     */
    private void selectVehicleTypeNoEvent(VehicleType vehicleType) {
        mVehicleType = vehicleType;
        clearVehicleSelection();
        highlightVehicleType(vehicleType);

        mPassengerTV.setText(String.valueOf(vehicleType.getMaxPassengers()));

        //Minimum trip cost of the selected vehicle type
        if(mCostInfos != null && !mCostInfos.isEmpty()) {
            for (RateDetails costInfo : mCostInfos) {
                // The rate is matched by comparing its vehicle type number with the enum's value.
                // The first match wins; if none matches, the previous minimum fare text stays.
                if (costInfo.getVehicleType().getType() == vehicleType.getValue()) {
                    mMinFareTV.setText(costInfo.getMinimumTripCost());
                    break;
                }
            }
        }
    }

    public void setInitialVehicleType(VehicleType initialVehicleType) {
        selectVehicleTypeNoEvent(initialVehicleType);
    }

    /**
     * This returns the drawer to step one. The request button is re-enabled while hidden with
     * GONE, so it works the next time onSetPickupLocationClicked shows it.
     */
    public void resetToNewRequest() {
        mRequestFareButton.setEnabled(true);
        mRequestFareButton.setVisibility(View.GONE);
        mSetPickupLocationButton.setVisibility(View.VISIBLE);
    }
}
