/*
 * Shows address search predictions in a list, splitting each prediction's description into an
 * address line and a city line. getView recycles row views through a view holder kept in the view
 * tag, and the holder's bind does the splitting.
 */
package com.misazo.ridefare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.misazo.ridefare.R;
import com.misazo.ridefare.entities.search.SearchPrediction;

import java.util.Arrays;
import java.util.List;

public class GoogleSearchAddressListAdapter extends ArrayAdapter<SearchPrediction> {

    public static final String TAG = "AddressListAdapter";

    public GoogleSearchAddressListAdapter(Context context, List<SearchPrediction> values) {
        super(context, R.layout.address_search_list_item, values);
        this.mPredictions = values;
    }

    /**
     * getView reads rows from this list while the row count comes from the list given to the
     * superclass, so both must refer to the same data.
     */
    public List<SearchPrediction> mPredictions;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SearchAddressViewHolder holder;

        if (convertView == null) {
            final LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            convertView = layoutInflater.inflate(R.layout.address_search_list_item, parent, false);

            holder = new SearchAddressViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (SearchAddressViewHolder) convertView.getTag();
        }

        SearchPrediction prediction = mPredictions.get(position);
        holder.bind(prediction);

        return convertView;
    }

    static class SearchAddressViewHolder {
        TextView mAddressTV;
        TextView mCityTV;

        private SearchAddressViewHolder(View view) {
            mAddressTV = (TextView) view.findViewById(R.id.addressTV);
            mCityTV = (TextView) view.findViewById(R.id.cityTV);
        }

        private void bind(SearchPrediction prediction) {

            String description = prediction.getDescription();
            // Drops the last comma-separated part, e.g. "12 Main St, Springfield, IL, USA" becomes
            // "12 Main St, Springfield, IL"; with no comma lastIndexOf gives -1, clamped to 0, so
            // the description becomes empty.
            description = description.substring(0, Math.max(0, description.lastIndexOf(",")));

            List<String> addressParts = Arrays.asList(description.split(","));

            StringBuilder address = new StringBuilder();
            StringBuilder city = new StringBuilder();

            // With three or more parts the last two form the city and the rest the address: the
            // example gives address "12 Main St" and city "Springfield, IL". With two or fewer,
            // the whole shortened description goes into the address and the city stays empty.
            if (addressParts.size() > 2) {
                for (int i = 0; i < addressParts.size() - 2; i++) {
                    address.append(addressParts.get(i).trim()).append(", ");
                }

                // Removes the trailing ", " left by the loop.
                address.delete(address.length() - 2, address.length());

                city.append(addressParts.get(addressParts.size() - 2).trim()).append(", ").append(addressParts.get(addressParts.size() - 1).trim());
            } else {
                address.append(description);
            }

            mAddressTV.setText(address.toString());
            mCityTV.setText(city.toString());
        }
    }
}
