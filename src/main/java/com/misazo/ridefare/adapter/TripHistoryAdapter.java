/*
 * Shows a list of past trips, one row for each HistorySummaryItem. getView inflates or recycles a
 * row, reusing a holder stored as its tag, and bindTrip fills in the date, car, price, driver
 * picture, distance and both addresses. The constructor builds a map request root from string
 * resources and requests injection of the distance and circle-transform helpers, both of which
 * bindTrip uses. getAbbreviatedLocations thins long coordinate lists to about fifty points.
 */
package com.misazo.ridefare.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.misazo.ridefare.R;
import com.misazo.ridefare.application.AppConstants;
import com.misazo.ridefare.application.FareApplication;
import com.misazo.ridefare.entities.FareLocation;
import com.misazo.ridefare.entities.HistorySummaryItem;
import com.misazo.ridefare.utils.CircleTransform;
import com.misazo.ridefare.utils.DistanceUtility;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TripHistoryAdapter extends ArrayAdapter<HistorySummaryItem> {
    public static String TAG = TripHistoryAdapter.class.getSimpleName();

    /**
     * Upper target for getAbbreviatedLocations; lists at or below this size are returned
     * unchanged.
     */
    private static final int MAX_COORD_LIST_SIZE = 50;
    /**
     * Request root with two placeholder tokens, which the constructor swaps for resource values.
     */
    private static final String MAP_ROOT = "http://image.maps.cit.api.here.com/mia/1.6/route?app_id={APP_ID}&app_code={APP_CODE}&h=200&w=500&lc=ff30d600&mthm=1&nocp&r=";
    private static final String APP_ID = "{APP_ID}";
    private static final String APP_CODE = "{APP_CODE}";

    @Inject DistanceUtility mDistanceUtils;
    @Inject CircleTransform mCircleTransform;

    public List<HistorySummaryItem> mTrips;
    private Context mContext;
    private String mMapRoot;

    public TripHistoryAdapter(@NonNull Context context, @NonNull List<HistorySummaryItem> trips) {
        super(context, R.layout.trip_history_list_item, trips);
        mTrips = trips;
        mContext = context;
        // Swaps the APP_ID and APP_CODE tokens for two string resources; the static template
        // itself stays unchanged.
        mMapRoot = MAP_ROOT.replace(APP_ID, mContext.getString(R.string.here_app_id))
                .replace(APP_CODE, mContext.getString(R.string.here_app_token));
        // Fills mDistanceUtils and mCircleTransform, which bindTrip dereferences, so no row can be
        // bound before this returns.
        FareApplication.getInstance().getApplicationComponent().inject(this);
    }

    /**
     * Shortens a route to roughly MAX_COORD_LIST_SIZE coordinates by taking evenly spaced
     * points, always keeping the last one.
     *
     * @param locations       list of coordinates over which the route is drawn
     * @return                resulting list of route coordinates
     */
    private static @NonNull
    List<FareLocation> getAbbreviatedLocations(@NonNull List<FareLocation> locations) {
        // For 50 or fewer points the same list instance is returned, not a copy.
        List<FareLocation> abbreviatedLocations = locations;
        if (!locations.isEmpty() && locations.size() > MAX_COORD_LIST_SIZE) {
            abbreviatedLocations = new ArrayList<>();
            // Step size: 120 points give 120/50 + 1 = 3, taking indices 0, 3 ... 117 (40 points)
            // plus index 119, so 41 points in all.
            int interval = (locations.size() / MAX_COORD_LIST_SIZE) + 1;
            for (int i = 0; i < locations.size(); i = i + interval) {
                FareLocation loc = locations.get(i);
                abbreviatedLocations.add(loc);
            }
            // The last point is appended even when the loop already took it: 51 points give step 2
            // and indices 0 to 50, and index 50 is added again, for 27 entries.
            abbreviatedLocations.add(locations.get(locations.size() -1));
        }
        return abbreviatedLocations;
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TripHistoryViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.trip_history_list_item, parent, false);
            holder = new TripHistoryViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TripHistoryViewHolder)convertView.getTag();
        }
        HistorySummaryItem trip = mTrips.get(position);
        bindTrip(holder, trip);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag(R.id.mapIV) != null) {
                    ((Long) v.getTag(R.id.mapIV)).longValue();
                }
            }

        });
        return convertView;
    }

    private void bindTrip(TripHistoryViewHolder holder, HistorySummaryItem trip) {
        holder.mDateTV.setText(AppConstants.LONG_DATE_FORMAT.format(trip.getRequestCreated()));

        // Make and model are joined with a space; a null make leaves only the model, and a null
        // model leaves the make with a trailing space.
        String car = "";
        if (trip.getVehicleMake() != null) {
            car += trip.getVehicleMake() + " ";
        }
        if (trip.getVehicleModel() != null) {
            car += trip.getVehicleModel();
        }
        holder.mCarTV.setText(car);

        // A null total cost is shown as the default-locale currency form of 0.0.
        holder.mPriceTV.setText(NumberFormat.getCurrencyInstance().format(trip.getTotalPassengerCost() != null ? trip.getTotalPassengerCost().doubleValue() : 0.0));
        if (trip.getDriverImage() != null) {
            Picasso.with(mContext)
                    .load(trip.getDriverImage())
                    .transform(mCircleTransform)
                    .into(holder.mUserIV);
        } else {
            // Cancelling first stops a pending load for the row's earlier trip from later
            // replacing the blank avatar on this recycled view.
            Picasso.with(mContext).cancelRequest(holder.mUserIV);
            holder.mUserIV.setImageResource(R.drawable.blank_avatar);
        }
        // A null distance shows the nFt string with 0; otherwise the meters are truncated to an
        // int before being converted to feet or miles.
        holder.mDistanceTV.setText(
                trip.getDistanceMeters() != null
                        ? mDistanceUtils.getFeetOrMilesFromMeters(getContext(), trip.getDistanceMeters().intValue())
                        : getContext().getString(R.string.nFt, 0)
        );
        holder.mPickupTV.setText(trip.getStartAddress());
        holder.mDropoffTV.setText(trip.getDestinationAddress());
    }

    /**
     * Created once for each inflated row and reused through the view's tag.
     */
    static class TripHistoryViewHolder {
        @Bind(R.id.dateTV) TextView mDateTV;
        @Bind(R.id.priceTV) TextView mPriceTV;
        @Bind(R.id.carTV) TextView mCarTV;
        @Bind(R.id.distanceTV) TextView mDistanceTV;
        @Bind(R.id.userIV) ImageView mUserIV;
        @Bind(R.id.mapIV) ImageView mMapIV;
        @Bind(R.id.pickupAddressTV) TextView mPickupTV;
        @Bind(R.id.dropoffAddressTV) TextView mDropoffTV;

        private TripHistoryViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
