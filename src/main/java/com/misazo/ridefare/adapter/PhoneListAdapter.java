package com.misazo.ridefare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.misazo.ridefare.R;
import com.misazo.ridefare.objects.PhoneListItem;

import java.util.ArrayList;

/**
 * Phone list adapter usable in constructing a customized ListView
 */
public class PhoneListAdapter extends ArrayAdapter<PhoneListItem> {

    public PhoneListAdapter(Context context, ArrayList<PhoneListItem> userList) {
        // The resource id is 0 because getView inflates list_item_phone itself and never uses the
        // superclass's default row view.
        super(context, 0, userList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the phone item for this position
        String name = getItem(position).getName();
        String number = getItem(position).getNumber();

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_phone, parent, false);
        }
        // Lookup view for data population
        TextView tvName = (TextView) convertView.findViewById(R.id.text_view_name);
        // No holder is cached, so both TextViews are looked up again each time a row is shown,
        // including reused rows.
        TextView tvNumber = (TextView) convertView.findViewById(R.id.text_view_number);
        // Populate the data into the template view using the data object
        tvName.setText(name);
        tvNumber.setText(number);
        // Return the completed view to render on screen
        return convertView;
    }
}
