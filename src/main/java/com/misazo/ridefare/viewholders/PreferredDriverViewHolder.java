/*
 * Shows one preferred driver in a list row and toggles the row between a details view and an
 * action view with ride, schedule and delete buttons. bind fills the row from a
 * PreferredDriverInfo and passes clicks to the adapter or to IDriverListItem. setDriver fills the
 * same views from a bare Driver for the search footer. For a live driver, setStatus asks
 * MapApiUtil for a route ETA from the user's location. The result goes to the status text and back
 * into the PreferredDriverInfo, so a later rebind can show it at once. etaSubscriber is the only
 * state kept from one bind to the next.
 */
package com.misazo.ridefare.viewholders;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.misazo.dataservice.dataObjects.googleObjects.GoogleDistanceMatrix;
import com.misazo.ridefare.R;
import com.misazo.ridefare.adapter.PreferredDriverAdapter;
import com.misazo.ridefare.entities.Driver;
import com.misazo.ridefare.entities.HorizontalCoordinate;
import com.misazo.ridefare.entities.PreferredDriverInfo;
import com.misazo.ridefare.interfaces.IDriverListItem;
import com.misazo.ridefare.interfaces.ILocation;
import com.misazo.ridefare.utils.CircleTransform;
import com.misazo.ridefare.utils.MapApiUtil;
import com.misazo.ridefare.utils.TextUtils;
import com.misazo.sharedcomponents.abstractObjects.AbsViewHolder;
import com.google.android.gms.maps.model.LatLng;
import com.squareup.picasso.Picasso;

import rx.Subscriber;

public class PreferredDriverViewHolder extends AbsViewHolder<PreferredDriverInfo> {
    @Bind(R.id.userImage)         ImageView    imgUser;
    @Bind(R.id.driverDetailsLayout)       LinearLayout layoutDriverDetails;
    @Bind(R.id.buttonRow)                 LinearLayout layoutButtons;
    @Bind(R.id.nameTV)            TextView     txtName;
    @Bind(R.id.imgUserRating)     ImageView    imgUserRating;
    @Bind(R.id.txtUserRating)     TextView     txtUserRating;
    @Bind(R.id.fareIdTv)          TextView     txtFareID;
    @Bind(R.id.statusTV)          TextView     txtStatus;
    @Bind(R.id.deleteButton)                    ImageButton  btnDelete;
    @Bind(R.id.scheduleButton)    ImageButton  btnSchedule;
    @Bind(R.id.rideButton)        Button       btnRide;
    /**
     * One instance per holder, reused for every rating it formats.
     */
    TextUtils textUtils         = new TextUtils();
    CircleTransform circleTransform  = new CircleTransform();
    ILocation iLocation;
    IDriverListItem iDriverListItem;
    private PreferredDriverAdapter preferredDriverAdapter;
    /**
     * Holds the ETA request started by the latest bind, so the next bind can cancel it.
     */
    private Subscriber<GoogleDistanceMatrix> etaSubscriber;

    public PreferredDriverViewHolder(View convertView, ILocation iLocation, IDriverListItem iDriverListItem, PreferredDriverAdapter preferredDriverAdapter) {
        super(convertView);
        this.iLocation = iLocation;
        this.iDriverListItem = iDriverListItem;
        this.preferredDriverAdapter = preferredDriverAdapter;
        ButterKnife.bind(this, convertView);
    }

    @Override
    public void bind(final PreferredDriverInfo preferredDriverInfo) {
        // A tap flips the item's visible flag, then tells the adapter to update this item and to
        // hide the previous one, in that order.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferredDriverInfo.setVisible(!preferredDriverInfo.getIsVisible());
                preferredDriverAdapter.updatedItem(preferredDriverInfo);
                preferredDriverAdapter.hidePreviousItem(preferredDriverInfo);
            }
        });

        // A true visible flag selects the action view; false selects the details view.
        if(preferredDriverInfo.getIsVisible()){
            showButtons();
        } else {
            showDriverDetails();
        }
        setName(preferredDriverInfo.getFirstName(), preferredDriverInfo.getLastName());
        setRating(preferredDriverInfo.getRating());
        setFareID(preferredDriverInfo.getFareId());
        // setStatus sets imgUser's alpha before setIcon loads the picture into the same view;
        // setIcon does not touch alpha.
        setStatus(preferredDriverInfo);
        setIcon(preferredDriverInfo.getImagePath());
        setBtnRide(preferredDriverInfo);
        setBtnDelete(preferredDriverInfo);
        setBtnSchedule(preferredDriverInfo);
    }

    /**
     * Used by the search footer. It forces the details view and a gray rating image, and leaves
     * the status text, ETA and button listeners as they were.
     */
    public void setDriver(Driver driver) {
        showDriverDetails();
        setIcon(driver.getImagePath());
        setName(driver.getFirstName(), driver.getLastName());
        setRating(driver.getRating());
        setFareID(driver.getFareId());
        imgUserRating.setImageResource(R.drawable.ratinggray);
    }

    private void setName(String firstName, String lastName) {
        // A null name is appended as the text "null", so a null lastName gives the first name, a
        // space and "null".
        txtName.setText(firstName + " " + lastName);
    }

    private void setRating(Double rating) {
        // How the rating is printed, including a null rating, is left to
        // TextUtils.getPrintableRating.
        txtUserRating.setText(textUtils.getPrintableRating(rating));
    }

    public void setFareID(String fareID) {
        txtFareID.setText(fareID);
    }

    private void showDriverDetails() {
        layoutDriverDetails.setVisibility(View.VISIBLE);
        layoutButtons.setVisibility(View.GONE);
        btnRide.setVisibility(View.GONE);
        // The background marks the state: white for details, light grey for the action buttons.
        itemView.setBackgroundResource(R.color.white);
    }

    private void showButtons() {
        layoutDriverDetails.setVisibility(View.GONE);
        layoutButtons.setVisibility(View.VISIBLE);
        btnRide.setVisibility(View.VISIBLE);
        itemView.setBackgroundResource(R.color.light_grey);
    }

    private void setStatus(final PreferredDriverInfo preferredDriverInfo) {
        // An ETA still on its way for the driver this row showed before must not land here.
        if (etaSubscriber != null) {
            etaSubscriber.unsubscribe();
        }
        // An offline driver gets the offline text and an image at 30% alpha, and no ETA request is
        // made.
        if (!preferredDriverInfo.getIsLive()) {
            txtStatus.setText(R.string.offline);
            imgUser.setAlpha(0.3f);
        } else {
            // Alpha goes back to full because a recycled row may have been dimmed for an offline
            // driver.
            imgUser.setAlpha(1f);
            // Shows the ETA cached by an earlier bind, or blank, until the new request answers.
            if (preferredDriverInfo.getCurrentETA() != null) {
                txtStatus.setText(preferredDriverInfo.getCurrentETA());
            } else {
                txtStatus.setText("");
            }
            HorizontalCoordinate driverLocation = preferredDriverInfo.getLocation();
            // Both the driver's location and the user's location are needed. If either is null,
            // the ETA is marked unavailable and that text is cached on the item.
            if (driverLocation != null && iLocation.getLocation() != null) {
                LatLng start = new LatLng(iLocation.getLocation().getLatitude(), iLocation.getLocation().getLongitude());
                LatLng driverEnd = new LatLng(driverLocation.getLatitude(), driverLocation.getLongitude());

                etaSubscriber = new Subscriber<GoogleDistanceMatrix>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        txtStatus.setText(R.string.etaUnavailable);
                        // Caches the unavailable text on the item so it shows again on the next
                        // bind.
                        preferredDriverInfo.setCurrentETA(txtStatus.getText().toString());
                    }

                    @Override
                    public void onNext(GoogleDistanceMatrix googleDistanceMatrix) {
                        // The duration value is cast to int and then integer-divided by 60, so 150
                        // shows 2 minutes and 59 shows 0.
                        int minutes = (int) googleDistanceMatrix.getEta().getDuration().getValue() / 60;
                        txtStatus.setText(txtStatus.getContext().getString(R.string.eta_mins, minutes));
                        preferredDriverInfo.setCurrentETA(txtStatus.getText().toString());
                    }
                };
                // The subscriber is stored before the request starts, so a later bind can cancel
                // it while it is still pending.
                MapApiUtil.getEta(start, driverEnd, etaSubscriber);
            } else {
                txtStatus.setText(R.string.etaUnavailable);
                preferredDriverInfo.setCurrentETA(txtStatus.getText().toString());

            }
        }
    }

    private void setIcon(@Nullable String imgPath) {
        // When there is no path, cancelRequest first stops a load still pending from an earlier
        // bind from overwriting the blank avatar.
        if (imgPath != null) {
            Picasso.with(imgUser.getContext())
                    .load(imgPath)
                    .transform(circleTransform)
                    .into(imgUser);
        } else {
            Picasso.with(imgUser.getContext()).cancelRequest(imgUser);
            imgUser.setImageResource(R.drawable.blank_avatar);
        }
    }

    private void setBtnRide(final PreferredDriverInfo preferredDriverInfo) {
        // Ride is disabled for an offline driver. Its listener is still replaced, but a disabled
        // button receives no clicks.
        btnRide.setEnabled(preferredDriverInfo.getIsLive());
        btnRide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the list the driver id, first name and active vehicle type.
                iDriverListItem.onRideClicked(preferredDriverInfo.getDriverId(), preferredDriverInfo.getFirstName(), preferredDriverInfo.getActiveVehicleType());
            }
        });
    }

    private void setBtnDelete(final PreferredDriverInfo preferredDriverInfo) {
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete passes only the driver id to the list.
                iDriverListItem.onDeleteClicked(preferredDriverInfo.getDriverId());
            }
        });
    }

    private void setBtnSchedule(final PreferredDriverInfo preferredDriverInfo) {
        btnSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Schedule passes the whole PreferredDriverInfo rather than just the id.
                iDriverListItem.onCalendarClicked(preferredDriverInfo);
            }
        });
    }

}
