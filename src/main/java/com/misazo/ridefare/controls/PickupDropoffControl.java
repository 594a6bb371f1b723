/*
 * A compound view that shows a pickup row and a destination row for a ride request. On
 * construction it walks its context to a component-bearing Activity, has that component inject it,
 * inflates its layout into itself and binds the child views. A click on either row asks an
 * external SearchLauncher to start a search for that kind of location. The remove buttons clear a
 * row and notify an optional PickupDropoffListener. Callers push chosen locations back in through
 * setPickupAddress and setDropoffTvText, which also switch each row's icons between the empty and
 * filled states.
 */
package com.misazo.ridefare.controls;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misazo.dataservice.dataObjects.trip.FareLocation;
import com.misazo.ridefare.R;
import com.misazo.ridefare.application.FareApplication;
import com.misazo.ridefare.dagger.HasComponent;
import com.misazo.ridefare.dagger.PassengerActivityComponent;
import com.misazo.ridefare.utils.MapApiUtil;
import com.google.android.gms.location.places.internal.PlaceEntity;

import javax.inject.Inject;

public class PickupDropoffControl extends RelativeLayout
{
    public static final String TAG = "PickupDropoffControl";

    @Inject FragmentManager mFragmentManager;
    @Bind(R.id.pickupSearchBar) RelativeLayout pickupSearchBar;
    @Bind(R.id.pickupLocationTV) TextView mPickupLocationTV;
    @Bind(R.id.destinationTV) TextView mDestinationTV;
    @Bind(R.id.destinationLayout) RelativeLayout mDestinationLayout;
    @Bind(R.id.searchPickupIV) ImageView mSearchPickupIV;
    @Bind(R.id.searchDestIV) ImageView mSearchDestIV;
    @Bind(R.id.greenCircle) ImageView mGreenCircle;
    @Bind(R.id.destinationIV) ImageView mDestinationIV;
    @Bind(R.id.removeDestButton) ImageView mRemoveDestButton;
    @Bind(R.id.removePickupButton) ImageView mRemovePickupButton;

    /**
     * Coordinates of the current pickup; both are null while no pickup is set.
     */
    private Double mCenterLat;
    private Double mCenterLng;
    /**
     * Read only by onPickupLocationClicked; the destination row and both remove handlers ignore
     * it.
     */
    private boolean isEditable = true;
    private PickupDropoffListener mPickupDropoffListener;
    private MapApiUtil.SearchLauncher launcher;

    public PickupDropoffControl(Context context)
    {
        super(context);
        init(context);
    }

    public PickupDropoffControl(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public PickupDropoffControl(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Unwraps ContextWrapper layers until it reaches a context that implements HasComponent, then
     * casts that context to Activity. It returns null when the chain ends without one, so a view
     * inflated through a wrapper context still reaches its Activity.
     */
    private static Activity scanForActivity(Context cont)
    {
        if (cont == null)
            return null;
        else if (cont instanceof HasComponent)
            return (Activity) cont;
        else if (cont instanceof ContextWrapper)
            return scanForActivity(((ContextWrapper) cont).getBaseContext());

        return null;
    }

    /**
     * Precondition: the control must be created from a context whose chain reaches a HasComponent
     * supplying a PassengerActivityComponent. Injection runs before inflation, so mFragmentManager
     * is set before any child view exists.
     */
    private void init(Context context)
    {
        PassengerActivityComponent component = ((HasComponent<PassengerActivityComponent>) scanForActivity(context)).getComponent();
        component.inject(this);

        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, the layout's children are added under this RelativeLayout and
        // inflate returns this control, so ButterKnife binds against the control itself.
        View v = inflater.inflate(R.layout.control_pickup_dropoff, this, true);
        ButterKnife.bind(this, v);

        // Asks the input method service to hide the soft keyboard for this view's window.
        InputMethodManager imm = (InputMethodManager) FareApplication.getInstance().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    public void setSearchLauncher(MapApiUtil.SearchLauncher launcher)
    {
        this.launcher = launcher;
    }

    public void hidePickup() {
        pickupSearchBar.setVisibility(View.GONE);
    }

    public void showPickup() {
        pickupSearchBar.setVisibility(View.VISIBLE);
    }

    public void setPickupDropoffListener(PickupDropoffListener pickupDropoffListener) {
        mPickupDropoffListener = pickupDropoffListener;
    }

    /**
     * Does nothing while pickup editing is disabled or before setSearchLauncher has been called.
     * Otherwise it asks the launcher for a search in PICK_UP mode.
     */
    @OnClick(R.id.pickupSearchBar)
    public void onPickupLocationClicked() {
        if(isEditable && launcher != null) {
            launcher.onLaunchSearch(MapApiUtil.PICK_UP);
        }
    }

    /**
     * Clears the pickup through setPickupAddress(null), hides its remove button, then notifies the
     * listener if one is set. It does not consult isEditable.
     */
    @OnClick(R.id.removePickupButton) void onRemovePickupClicked() {
        setPickupAddress(null);
        mRemovePickupButton.setVisibility(View.GONE);
        if(mPickupDropoffListener != null) mPickupDropoffListener.onRemovePickupLocation();
    }

    /**
     * Unlike the pickup row, this starts a search whenever a launcher is set, regardless of
     * isEditable.
     */
    @OnClick(R.id.destinationLayout) public void onAddDestClicked()
    {
        if(launcher != null) {
            launcher.onLaunchSearch(MapApiUtil.DESTINATION);
        }
    }

    /**
     * Notifies the listener before hiding the remove button, the reverse of the order used for the
     * pickup.
     */
    @OnClick(R.id.removeDestButton) public void onRemoveDestClicked()
    {
        setDropoffTvText(null);
        if(mPickupDropoffListener != null) mPickupDropoffListener.onRemoveDropoffLocation();
        mRemoveDestButton.setVisibility(View.GONE);
    }

    /**
     * A null address resets the coordinates and text and shows the search icon in place of the
     * green marker. A non-null one copies latitude, longitude and address text and swaps the icons
     * the other way. INVISIBLE keeps each icon's space, so the row does not shift. Remove-button
     * visibility is left unchanged.
     */
    public void setPickupAddress(FareLocation address)
    {
        if (address == null) {
            mCenterLat = null;
            mCenterLng = null;
            mPickupLocationTV.setText("");
            mSearchPickupIV.setVisibility(VISIBLE);
            mGreenCircle.setVisibility(INVISIBLE);
        } else {
            mCenterLat = address.getLatitude();
            mCenterLng = address.getLongitude();
            mPickupLocationTV.setText(address.getAddress());
            mSearchPickupIV.setVisibility(INVISIBLE);
            mGreenCircle.setVisibility(VISIBLE);
        }
    }

    public void setDropoffHint(String hint) { mDestinationTV.setHint(hint); }

    /**
     * The icon choice tests only for null. Any non-null text shows the destination icon and hides
     * the search icon.
     */
    public void setDropoffTvText(String text)
    {
        mDestinationTV.setText(text);
        if(text == null) {
            mSearchDestIV.setVisibility(VISIBLE);
            mDestinationIV.setVisibility(INVISIBLE);
        } else {
            mSearchDestIV.setVisibility(INVISIBLE);
            mDestinationIV.setVisibility(VISIBLE);
        }
    }

    /**
     * GONE removes the button from layout, whereas disableEditingPickup uses INVISIBLE and keeps
     * its space.
     */
    public void setRemovePickupVisibility(boolean isVisible)
    {
        mRemovePickupButton.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setRemoveDestVisibility(boolean isVisible)
    {
        mRemoveDestButton.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * Hides the pickup remove button and blocks pickup searches; the destination row and its
     * remove button stay usable.
     */
    public void disableEditingPickup() {
        mRemovePickupButton.setVisibility(INVISIBLE);
        isEditable = false;
    }

    /**
     * Makes both remove buttons visible whether or not a pickup or destination is currently set.
     */
    public void enableEditing() {
        mRemoveDestButton.setVisibility(VISIBLE);
        mRemovePickupButton.setVisibility(VISIBLE);
        isEditable = true;
    }


    /**
     * Callbacks to the control's owner. This class itself calls only onRemovePickupLocation and
     * onRemoveDropoffLocation.
     */
    public interface PickupDropoffListener {
        void onRemovePickupLocation();
        void onPickupLocationSet(PlaceEntity place);

        void onDropoffLocationSet(PlaceEntity place);
        void onRemoveDropoffLocation();
    }
}
