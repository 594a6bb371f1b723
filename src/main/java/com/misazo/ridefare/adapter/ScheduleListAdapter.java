/*
 * Shows a list of days as an expandable list. Each group row shows a date, how many trips that day
 * holds and how many of them are still REQUESTED. Each group's children are its trips followed by
 * one footer row with a button to schedule a new fare on that day. Trip rows use a pending layout
 * for REQUESTED trips and a full layout with driver photo, rating, phone and SMS buttons for the
 * rest. Where a drop-off exists, a row asks the map utility for distance and travel time, then
 * asks the DataManager for a cost estimate, and writes the reply into that same row. User actions
 * go out through FareScheduleListener.
 */
package com.misazo.ridefare.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.misazo.dataservice.dataObjects.googleObjects.GoogleDistanceMatrix;
import com.misazo.logservice.Logger;
import com.misazo.logservice.interfaces.ILogger;
import com.misazo.ridefare.R;
import com.misazo.ridefare.application.AppConstants;
import com.misazo.ridefare.application.DataManager;
import com.misazo.ridefare.application.FareApplication;
import com.misazo.ridefare.entities.Driver;
import com.misazo.ridefare.entities.FareAddress;
import com.misazo.ridefare.entities.Phone;
import com.misazo.ridefare.entities.TripCostEstimate;
import com.misazo.ridefare.entities.TripDetailsResponse;
import com.misazo.ridefare.entities.TripEstimateRequest;
import com.misazo.ridefare.entities.TripStatus;
import com.misazo.ridefare.entities.VehicleType;
import com.misazo.ridefare.errorHandling.errors.ErrorLog;
import com.misazo.ridefare.service.ApiRequest;
import com.misazo.ridefare.utils.CircleTransform;
import com.misazo.ridefare.utils.DistanceUtility;
import com.misazo.ridefare.utils.MapApiUtil;
import com.misazo.ridefare.utils.TextUtils;
import com.google.android.gms.maps.model.LatLng;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Subscriber;

/**
 * Keeps no per-row state: every row is rebuilt from mScheduleDateListItems each time the list view
 * asks for it, so the list is read afresh on each draw.
 */
public class ScheduleListAdapter extends BaseExpandableListAdapter {

    /**
     * These fields are filled by the injection call at the end of the constructor and are null
     * before it.
     */
    @Inject DataManager mDataManager;
    @Inject CircleTransform mCircleTransform;
    @Inject DistanceUtility mDistanceUtils;
    @Inject TextUtils mTextUtils;

    /**
     * Currency formatter for the default locale, used for the estimate bounds. In a US locale, for
     * example, 12.5 and 18 become $12.50 and $18.00.
     */
    private NumberFormat mFormat = NumberFormat.getCurrencyInstance();
    private ILogger iLogger = new Logger(ScheduleListAdapter.class);

    /**
     * Held weakly so the adapter does not keep the context alive. Every use calls get(), which
     * returns the context only while it is still reachable.
     */
    private WeakReference<Context> mContext;
    /**
     * One entry per group, in display order. The constructor stores the list as passed, so later
     * changes to that list show up on the next redraw.
     */
    private List<ScheduleDateListItem> mScheduleDateListItems;
    /**
     * Color ints resolved once in the constructor. Header rows swap them between text and
     * background when a group is expanded.
     */
    private final int GREEN;
    private final int WHITE;
    /**
     * The cancel, phone and SMS handlers check this for null before calling it, while the footer
     * button calls it directly.
     */
    private FareScheduleListener mListener;
    /**
     * Used only to show an error when an estimate or phone-number request fails.
     */
    private FragmentManager fragmentManager;

    /**
     * The context must be non-null here, because its resources are read at once for the two
     * colors.
     */
    public ScheduleListAdapter(Context context, List<ScheduleDateListItem> scheduleDateListItems, FareScheduleListener listener, FragmentManager fragmentManager) {
        mContext = new WeakReference<>(context);
        mScheduleDateListItems = scheduleDateListItems;
        mListener = listener;
        GREEN = mContext.get().getResources().getColor(R.color.green);
        WHITE = mContext.get().getResources().getColor(R.color.white);
        this.fragmentManager = fragmentManager;
        // Injection runs last and fills the @Inject fields that the row builders use.
        FareApplication.getInstance().getApplicationComponent().inject(this);
    }

    @Override
    public int getGroupCount() {
        return mScheduleDateListItems.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ScheduleDateListItem item = mScheduleDateListItems.get(groupPosition);
        // One child per trip plus one footer row. A day with three trips gives 4 children:
        // positions 0 to 2 are trips and 3 is the footer. A null trip list gives only the footer.
        return item.getScheduleItems() == null ? 1 : item.getScheduleItems().size() + 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mScheduleDateListItems.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        iLogger.debug("getChild called for group: " + groupPosition + " child " + childPosition);
        ScheduleDateListItem item = mScheduleDateListItems.get(groupPosition);
        // With a trip list, childPosition indexes that list directly. With a null list the only
        // child is the footer, and the day item itself is returned.
        return item.getScheduleItems() != null ? item.getScheduleItems().get(childPosition) : item;
    }

    /**
     * Every group id and child id is 0 and hasStableIds reports false, so the list view tracks
     * rows by position rather than by id.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Reuses a recycled row when one is given, taking its holder from the view tag set at
     * inflation. It then overwrites every field the row shows, so nothing carries over from the
     * day the row last showed.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext.get()).inflate(R.layout.schedule_date_list_item, parent, false);

            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        ScheduleDateListItem item = mScheduleDateListItems.get(groupPosition);
        groupViewHolder.mDateTV.setText(item.getPrintableDate(mContext.get()));

        // Hidden first on every call because a recycled row may still show another day's badge. It
        // becomes visible again only when a pending count is found.
        groupViewHolder.mNewItemsTV.setVisibility(View.INVISIBLE);

        List<TripDetailsResponse> itemsForDay = item.getScheduleItems();
        // Counts the trips still in REQUESTED state. For five trips of which two are REQUESTED,
        // the badge reads 2 while the quantity below reads 5. A null or empty list leaves the
        // badge hidden.
        if (itemsForDay != null && !itemsForDay.isEmpty()) {
            int pending = 0;
            for (TripDetailsResponse trip : itemsForDay) {
                if (trip.getTripStatus() == TripStatus.REQUESTED) {
                    pending++;
                }
            }

            if (pending != 0) {
                groupViewHolder.mNewItemsTV.setVisibility(View.VISIBLE);
                groupViewHolder.mNewItemsTV.setText(String.valueOf(pending));
            }
        }

        // Total trips for the day, shown as 0 for a null list. It counts trips of every status,
        // not only pending ones.
        groupViewHolder.mQuantityTV.setText(item.getScheduleItems() == null ? "0" : String.valueOf(item.getScheduleItems().size()));
        // Expanded rows get white text on green with an up arrow; collapsed rows get green text on
        // white with a down arrow.
        groupViewHolder.mQuantityTV.setTextColor(isExpanded ? WHITE : GREEN);
        groupViewHolder.mRowRoot.setBackgroundColor(isExpanded ? GREEN : WHITE);
        groupViewHolder.mIndicatorIV.setImageResource(isExpanded ?
                R.drawable.ic_keyboard_arrow_up_black_48dp : R.drawable.ic_keyboard_arrow_down_grey600_48dp);

        return convertView;
    }

    /**
     * For footer and trip rows a new layout is inflated on every call instead of reusing
     * convertView. Each row thus gets its own holder, and the asynchronous callbacks below write
     * only into the view they were created with.
     */
    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        iLogger.debug("in group " + groupPosition + " in child " + childPosition);
        // is last item
        if (isLastChild) {
            // The last child of a group is always the footer, whatever the trip list holds. Its
            // button carries the group's date in its tag.
            final Date day = mScheduleDateListItems.get(groupPosition).getDate();
            convertView = LayoutInflater.from(mContext.get()).inflate(R.layout.schedule_sublist_footer, parent, false);

            Button scheduleButton = (Button) convertView.findViewById(R.id.scheduleNewFareButton);
            scheduleButton.setTag(day);
            scheduleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The date is read back from the tag at click time, so the listener gets the
                    // day this footer was built for.
                    if (v.getTag() != null) {
                        Date date = (Date) v.getTag();
                        mListener.onNewFareClicked(date);
                    }
                }
            });

        } else { // not last item
            LayoutInflater inflater = LayoutInflater.from(mContext.get());

            ScheduleDateListItem item = mScheduleDateListItems.get(groupPosition);
            // Non-last children exist only when the list is non-null. Because the footer takes the
            // final position, childPosition here stays below the list size.
            if (item.getScheduleItems() != null) {
                TripDetailsResponse subItem = item.getScheduleItems().get(childPosition);

                // pending item
                if (subItem.getTripStatus() == TripStatus.REQUESTED) {
                    // REQUESTED trips use the pending layout, which has no driver, rating, phone
                    // or SMS views.
                    convertView = inflater.inflate(R.layout.pending_schedule_list_item, parent, false);
                    final PendingChildViewHolder childViewHolder = new PendingChildViewHolder(convertView);

                    childViewHolder.mPickupTimeTV.setText(AppConstants.TIME_FORMAT.format(subItem.getStartTime()));
                    childViewHolder.mPickupAddressTV.setText(subItem.getPickupLocation().getAddress());

                    // Only a null comment hides the comment row; any other value is shown.
                    String comments = subItem.getAdditionalRequestInformation();
                    if (comments != null) {
                        childViewHolder.mCommentRow.setVisibility(View.VISIBLE);
                        childViewHolder.mCommentTV.setText(comments);
                    } else {
                        childViewHolder.mCommentRow.setVisibility(View.GONE);
                    }

                    // Without a destination there is nothing to estimate, so the else branch hides
                    // both the drop-off and estimate rows.
                    FareAddress dest = subItem.getDestinationLocation();
                    if (dest != null) {
                        childViewHolder.mDropoffRow.setVisibility(View.VISIBLE);
                        childViewHolder.mDropoffAddressTV.setText(dest.getAddress());

                        childViewHolder.mEstimateRow.setVisibility(View.VISIBLE);

                        final VehicleType vehicleType = subItem.getRequestedVehicleType();
                        final LatLng pickup = new LatLng(subItem.getPickupLocation().getLatitude(),
                                subItem.getPickupLocation().getLongitude());
                        final LatLng dropOff = new LatLng(subItem.getDestinationLocation().getLatitude(),
                                subItem.getDestinationLocation().getLongitude());

                        // Two chained requests: the map utility returns distance and travel time
                        // between pickup and drop-off, and that result then triggers a cost
                        // estimate request built from those figures.
                        MapApiUtil.getEta(pickup, dropOff, new Subscriber<GoogleDistanceMatrix>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // If the route lookup fails, the row shows the unavailable text
                                // and no cost request is made.
                                childViewHolder.mEstimateTV.setText(mContext.get().getString(R.string.estimateUnavailable));
                            }

                            @Override
                            public void onNext(GoogleDistanceMatrix googleDistanceMatrix) {
                                // Distance arrives in meters and duration in seconds. The int cast
                                // applies before the division by 60, so 750 seconds becomes 12
                                // minutes, with the remainder dropped.
                                final int meters = (int) googleDistanceMatrix.getEta().getDistance().getValue();
                                final int duration = (int) googleDistanceMatrix.getEta().getDuration().getValue() / 60;

                                // Miles go into the estimate request, while the row text below is
                                // built from the original meters.
                                double miles = mDistanceUtils.getMilesFromMeters(meters);

                                // Sends a single-element request list, with new Date(), the
                                // current moment, passed rather than the trip's start time.
                                mDataManager.getEstimate(Collections.singletonList(
                                        new TripEstimateRequest("id", miles, duration, vehicleType, new Date(), pickup, dropOff)),
                                        mDataManager.prepareRequest(new ApiRequest<List<TripCostEstimate>>() {
                                            @Override
                                            public void onPrepare() {

                                            }

                                            @Override
                                            public void onSuccess(List<TripCostEstimate> tripCostEstimates, Response response) {
                                                // Only the first estimate in the reply is shown. A
                                                // null or empty list still updates the row with
                                                // distance and time, leaving the cost part blank.
                                                String costEst = "";
                                                if (tripCostEstimates != null && !tripCostEstimates.isEmpty()) {
                                                    TripCostEstimate estimate = tripCostEstimates.get(0);
                                                    costEst = mFormat.format(estimate.getLowerCost()) + " - " + mFormat.format(estimate.getUpperCost());
                                                }
                                                // The distance utility formats the meters for
                                                // display, and duration is given in whole minutes.
                                                // Both appear whether or not a cost was found.
                                                childViewHolder.mEstimateTV.setText(mContext.get().getString(R.string.scheduleEstimate,
                                                        mDistanceUtils.getLongFeetOrMilesFromMeters(mContext.get(), meters), duration, costEst));
                                            }

                                            @Override
                                            public void onFailure(RetrofitError error) {
                                                // A failed estimate request shows an error through
                                                // the fragment manager and does not change the
                                                // estimate text.
                                                ErrorLog errorLog = ErrorLog.getError(error);
                                                errorLog.handleDisplayingError(fragmentManager);
                                            }
                                        })
                                );
                            }
                        });
                    } else {
                        childViewHolder.mDropoffRow.setVisibility(View.GONE);
                        childViewHolder.mEstimateRow.setVisibility(View.GONE);
                    }

                    // cancel button
                    childViewHolder.mCancelButton.setTag(subItem.getTripId());
                    childViewHolder.mCancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tag was set to the trip id just above, so it is read back as a
                            // Long and passed to the listener.
                            Long tripId = (Long) v.getTag();
                            if (mListener != null) {
                                mListener.onCancelClicked(tripId);
                            }
                        }
                    });
                } else {
                    // Every trip that is not REQUESTED takes the full layout, which shows driver
                    // details taken from subItem.getDriver().
                    convertView = inflater.inflate(R.layout.schedule_list_item, parent, false);
                    final ChildViewHolder childViewHolder = new ChildViewHolder(convertView);

                    Driver driver = subItem.getDriver();

                    childViewHolder.mDriverNameTV.setText(driver.getFirstName() + " " + driver.getLastName());
                    // Picasso loads the photo asynchronously and crops it with the injected circle
                    // transform. When there is no image path, the bundled blank avatar is shown.
                    if (driver.getImagePath() != null) {
                        Picasso.with(mContext.get()).load(driver.getImagePath()).transform(mCircleTransform).into(childViewHolder.mDriverIV);
                    } else {
                        childViewHolder.mDriverIV.setImageResource(R.drawable.blank_avatar);
                    }

                    // Shows the green icon when the trip marks this driver as preferred, gray
                    // otherwise. The numeric rating is formatted by the injected text utilities.
                    childViewHolder.mRatingIV.setImageResource(subItem.isDriverPreferred() ?
                            R.drawable.ratinggreenpreferred : R.drawable.ratinggraypreferred);
                    childViewHolder.mRatingTV.setText(mTextUtils.getPrintableRating(driver.getRating()));

                    childViewHolder.mPickupTimeTV.setText(AppConstants.TIME_FORMAT.format(subItem.getStartTime()));
                    childViewHolder.mPickupAddressTV.setText(subItem.getPickupLocation().getAddress());

                    String comments = subItem.getAdditionalRequestInformation();
                    if (comments != null) {
                        childViewHolder.mCommentRow.setVisibility(View.VISIBLE);
                        childViewHolder.mCommentTV.setText(comments);
                    } else {
                        childViewHolder.mCommentRow.setVisibility(View.GONE);
                    }

                    // cancel button
                    childViewHolder.mCancelButton.setTag(subItem.getTripId());
                    childViewHolder.mCancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Long tripId = (Long) v.getTag();
                            if (mListener != null) {
                                mListener.onCancelClicked(tripId);
                            }
                        }
                    });

                    // only associate actions with active drivers
                    if (driver.getIsActive()) {
                        // call button
                        childViewHolder.mPhoneButton.setEnabled(true);
                        // The phone and SMS buttons are enabled and given listeners only for an
                        // active driver; the else branch disables them instead.
                        childViewHolder.mPhoneButton.setTag(driver.getDriverId());
                        childViewHolder.mPhoneButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The tag holds the driver id as a Long, which is narrowed to int
                                // for the phone-number request.
                                long id = (Long) v.getTag();
                                if (mListener != null) {
                                    // The number is fetched on every tap, not cached. A failed
                                    // fetch shows an error.
                                    mDataManager.getDriverPhoneNumber((int) id, mDataManager.prepareRequest(new ApiRequest<Phone>() {
                                        @Override
                                        public void onPrepare() {
                                        }

                                        @Override
                                        public void onSuccess(Phone phone, Response response) {
                                            if (mListener != null) {
                                                mListener.onPhoneClicked(phone.getPhoneNumber());
                                            }
                                        }

                                        @Override
                                        public void onFailure(RetrofitError error) {
                                            ErrorLog.getError(error).handleDisplayingError(fragmentManager);
                                        }
                                    }));
                                }
                            }
                        });

                        // sms button
                        childViewHolder.mSmsButton.setEnabled(true);
                        childViewHolder.mSmsButton.setTag(driver.getDriverId());
                        childViewHolder.mSmsButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                long id = (Long) v.getTag();
                                if (mListener != null) {
                                    // Same flow as the phone button but ends in onSmsClicked. The
                                    // number is requested again on each tap, even right after a
                                    // phone tap.
                                    mDataManager.getDriverPhoneNumber((int) id, mDataManager.prepareRequest(new ApiRequest<Phone>() {
                                        @Override
                                        public void onPrepare() {
                                        }

                                        @Override
                                        public void onSuccess(Phone phone, Response response) {
                                            if (mListener != null) {
                                                mListener.onSmsClicked(phone.getPhoneNumber());
                                            }
                                        }

                                        @Override
                                        public void onFailure(RetrofitError error) {
                                            ErrorLog.getError(error).handleDisplayingError(fragmentManager);
                                        }
                                    }));
                                }
                            }
                        });
                    } else {
                        // Inactive drivers get disabled buttons and no new click listeners.
                        childViewHolder.mPhoneButton.setEnabled(false);
                        childViewHolder.mSmsButton.setEnabled(false);
                    }

                    // Same estimate flow as the pending row, except the drop-off coordinates come
                    // from the destination object already fetched.
                    FareAddress dest = subItem.getDestinationLocation();
                    if (dest != null) {
                        childViewHolder.mDropoffRow.setVisibility(View.VISIBLE);
                        childViewHolder.mDropoffAddressTV.setText(dest.getAddress());
                        childViewHolder.mEstimateRow.setVisibility(View.VISIBLE);

                        final LatLng pickup = new LatLng(subItem.getPickupLocation().getLatitude(), subItem.getPickupLocation().getLongitude());
                        final LatLng dropoff = new LatLng(dest.getLatitude(), dest.getLongitude());
                        final VehicleType vehicleType = subItem.getRequestedVehicleType();

                        MapApiUtil.getEta(pickup, dropoff, new Subscriber<GoogleDistanceMatrix>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                childViewHolder.mEstimateTV.setText(mContext.get().getString(R.string.estimateUnavailable));
                            }

                            @Override
                            public void onNext(GoogleDistanceMatrix googleDistanceMatrix) {
                                final int meters = (int) googleDistanceMatrix.getEta().getDistance().getValue();
                                // As in the pending row, the seconds are truncated to whole
                                // minutes after the int cast.
                                final int duration = (int) googleDistanceMatrix.getEta().getDuration().getValue() / 60;

                                double miles = mDistanceUtils.getMilesFromMeters(meters);

                                mDataManager.getEstimate(Collections.singletonList(
                                        new TripEstimateRequest("id", miles, duration, vehicleType, new Date(), pickup, dropoff)),
                                        mDataManager.prepareRequest(new ApiRequest<List<TripCostEstimate>>() {
                                            @Override
                                            public void onPrepare() {

                                            }

                                            @Override
                                            public void onSuccess(List<TripCostEstimate> tripCostEstimates, Response response) {
                                                String costEst = "";
                                                if (tripCostEstimates != null && !tripCostEstimates.isEmpty()) {
                                                    TripCostEstimate estimate = tripCostEstimates.get(0);
                                                    costEst = mFormat.format(estimate.getLowerCost()) + " - " + mFormat.format(estimate.getUpperCost());
                                                }
                                                childViewHolder.mEstimateTV.setText(mContext.get().getString(R.string.scheduleEstimate,
                                                        mDistanceUtils.getLongFeetOrMilesFromMeters(mContext.get(), meters), duration, costEst));
                                            }

                                            @Override
                                            public void onFailure(RetrofitError error) {
                                                ErrorLog errorLog = ErrorLog.getError(error);
                                                errorLog.handleDisplayingError(fragmentManager);
                                            }
                                        })
                                );
                            }
                        });
                    } else {
                        // only show pickup
                        childViewHolder.mDropoffRow.setVisibility(View.GONE);
                        // Trips without a destination show pickup details only.
                        childViewHolder.mEstimateRow.setVisibility(View.GONE);
                    }
                }
            }
        }

        return convertView;
    }

    /**
     * Looks up quantityTV inside the given view and recolors it. The view must contain that id as
     * a TextView, as header rows do.
     */
    public void setChildViewSubtextColor(View v, int color) {
        TextView subtextView = (TextView) v.findViewById(R.id.quantityTV);
        subtextView.setTextColor(color);
    }

    // only allow drivers list to be selectable (no schedule fare action)
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // A group with a null trip list has only its footer, which is then not selectable. When a
        // list exists, every child, the footer included, reports selectable.
        return mScheduleDateListItems.get(groupPosition).getScheduleItems() != null;
    }

    /**
     * Bound views of a date header row. The holder is stored in the row's tag so a recycled header
     * skips the lookups.
     */
    static class GroupViewHolder {
        @Bind(R.id.dateTextView) TextView mDateTV;
        @Bind(R.id.newItemsTV) TextView mNewItemsTV;
        @Bind(R.id.rowRoot) RelativeLayout mRowRoot;
        @Bind(R.id.quantityTV) TextView mQuantityTV;
        @Bind(R.id.indicatorIV) ImageView mIndicatorIV;

        public GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Views of a full trip row. A new instance is made for each inflated row and captured by that
     * row's callbacks.
     */
    static class ChildViewHolder{
        @Bind(R.id.userImage) ImageView mDriverIV;
        @Bind(R.id.driverNameTV) TextView mDriverNameTV;
        @Bind(R.id.ratingIV) ImageView mRatingIV;
        @Bind(R.id.driverRatingTV) TextView mRatingTV;
        @Bind(R.id.timeTV) TextView mPickupTimeTV;
        @Bind(R.id.pickupAddressTV) TextView mPickupAddressTV;
        @Bind(R.id.commentRow) LinearLayout mCommentRow;
        @Bind(R.id.commentsTV) TextView mCommentTV;
        @Bind(R.id.dropoffAddressTV) TextView mDropoffAddressTV;
        @Bind(R.id.cancelButton) ImageButton mCancelButton;
        @Bind(R.id.smsButton) ImageButton mSmsButton;
        @Bind(R.id.phoneButton) ImageButton mPhoneButton;
        @Bind(R.id.dropoffRow) LinearLayout mDropoffRow;
        @Bind(R.id.estimateRow) LinearLayout mEstimateRow;
        @Bind(R.id.estimateTV) TextView mEstimateTV;

        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * A subset of the full row's views, used for REQUESTED trips: it has no driver, rating, phone
     * or SMS fields.
     */
    static class PendingChildViewHolder{
        @Bind(R.id.timeTV) TextView mPickupTimeTV;
        @Bind(R.id.pickupAddressTV) TextView mPickupAddressTV;
        @Bind(R.id.dropoffAddressTV) TextView mDropoffAddressTV;
        @Bind(R.id.commentRow) LinearLayout mCommentRow;
        @Bind(R.id.commentsTV) TextView mCommentTV;
        @Bind(R.id.cancelButton) ImageButton mCancelButton;
        @Bind(R.id.dropoffRow) LinearLayout mDropoffRow;
        @Bind(R.id.estimateRow) LinearLayout mEstimateRow;
        @Bind(R.id.estimateTV) TextView mEstimateTV;

        public PendingChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the adapter's user actions: a cancel with the trip id from the row's tag, a new
     * fare with the footer's date, and a phone call or SMS once the driver's number has been
     * fetched.
     */
    public interface FareScheduleListener {
        void onCancelClicked(long tripId);
        void onNewFareClicked(Date date);
        void onSmsClicked(String phoneNumber);
        void onPhoneClicked(String phoneNumber);
    }
}
