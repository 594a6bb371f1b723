/*
 * Feeds NavItem objects to a ListView and reuses row views through the view holder pattern.
 * getView inflates a row and creates a NavItemViewHolder only when it gets no recycled view. The
 * holder is kept in the view's tag, and the row is then filled from the item at the given
 * position.
 */
package com.misazo.ridefare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.misazo.ridefare.R;

import java.util.List;

/**
 * Drawer rows: an icon, a title and, when the item has one, a subtext. The list is the one the
 * activity refills in place, so notifyDataSetChanged shows its new contents.
 */
public class NavDrawerListAdapter extends ArrayAdapter<NavItem> {

    public NavDrawerListAdapter(Context context, List<NavItem> navItems) {
        super(context, R.layout.nav_drawer_list_item, navItems);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NavItemViewHolder holder;
        // A null convertView means there is no recycled row. Otherwise the tag set earlier already
        // holds the row's holder, which saves looking the views up again.
        if (convertView == null) {
            // attachToRoot is false because the ListView adds the row itself; passing parent still
            // lets its layout params apply.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.nav_drawer_list_item, parent, false);
            holder = new NavItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (NavItemViewHolder) convertView.getTag();
        }
        NavItem item = getItem(position);
        holder.iconIV.setImageResource(item.mIcon);
        holder.titleTV.setText(item.mTitle);
        holder.subtextTV.setText(item.mSubText);
        // Visibility is set in both directions because rows are recycled: a row that hid its
        // subtext must show it again for an item that has one.
        holder.subtextTV.setVisibility(item.mSubText == null ? View.GONE : View.VISIBLE);
        return convertView;
    }

    static class NavItemViewHolder {
        @Bind(R.id.iconIV) ImageView iconIV;
        @Bind(R.id.titleTV) TextView titleTV;
        @Bind(R.id.subtextTV) TextView subtextTV;

        public NavItemViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
