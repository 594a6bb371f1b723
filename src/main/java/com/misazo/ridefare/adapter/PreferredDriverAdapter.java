package com.misazo.ridefare.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.misazo.ridefare.R;
import com.misazo.ridefare.entities.PreferredDriverInfo;
import com.misazo.ridefare.interfaces.IDriverListItem;
import com.misazo.ridefare.interfaces.ILocation;
import com.misazo.ridefare.viewholders.PreferredDriverSearchViewHolder;
import com.misazo.ridefare.viewholders.PreferredDriverViewHolder;
import com.misazo.sharedcomponents.abstractObjects.AbsAdapter;
import com.misazo.sharedcomponents.abstractObjects.AbsViewHolder;

import java.util.List;

/**
 * Shows the preferred drivers in a RecyclerView, followed by one search row at the end. Each view
 * holder receives the ILocation, the IDriverListItem and this adapter. hidePreviousItem remembers
 * the last selected driver and hides it once a different driver is selected.
 */
public class PreferredDriverAdapter extends AbsAdapter<PreferredDriverInfo> {

    private static final int PREFERRED_DRIVER_ROW = 0;
    private static final int SEARCH_ROW = 1;
    private ILocation iLocation;
    private IDriverListItem iDriverListItem;
    private List<PreferredDriverInfo> preferredDriverInfos;
    /**
     * Last driver passed to hidePreviousItem; null until the first call.
     */
    private PreferredDriverInfo previousSelectedItem = null;

    public PreferredDriverAdapter(List<PreferredDriverInfo> list, ILocation iLocation, IDriverListItem iDriverListItem) {
        super(list);
        this.preferredDriverInfos = list;
        this.iLocation = iLocation;
        this.iDriverListItem = iDriverListItem;
    }

    @Override
    public int getItemViewType(int position) {
        // without a list the only row is the search footer
        return position < (preferredDriverInfos == null ? 0 : preferredDriverInfos.size()) ? PREFERRED_DRIVER_ROW : SEARCH_ROW;
    }

    @Override
    public AbsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView;
        AbsViewHolder<PreferredDriverInfo> holder;
        switch (viewType) {
            case SEARCH_ROW:
                layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.preferred_driver_list_footer,
                        parent, false);
                holder = new PreferredDriverSearchViewHolder<PreferredDriverInfo>(layoutView,
                        iLocation, iDriverListItem, this);
                break;
            default:
                layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.preferred_driver_list_item,
                        parent, false);
                holder = new PreferredDriverViewHolder(layoutView,iLocation, iDriverListItem, this);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(AbsViewHolder holder, int position) {
        // Driver rows get the list entry at their position; any other holder, made for the search
        // row, is bound with null.
        if(holder instanceof PreferredDriverViewHolder){
            ((PreferredDriverViewHolder)holder).bind(preferredDriverInfos.get(position));
        }else{
            holder.bind(null);
        }
    }

    @Override
    public int getItemCount() {
        // One row per driver plus the search row: 2 drivers give 3 rows, and position 2 maps to
        // SEARCH_ROW in getItemViewType.
        return preferredDriverInfos == null ? 1 : preferredDriverInfos.size() + 1;
    }

    public void hidePreviousItem(PreferredDriverInfo preferredDriverInfo) {
        // Drivers are compared by id, so selecting the same driver again hides nothing; a
        // different driver sets the previous one invisible and hands it to updatedItem.
        if (previousSelectedItem != null && preferredDriverInfo.getDriverId() != previousSelectedItem.getDriverId()) {
            previousSelectedItem.setVisible(false);
            updatedItem(previousSelectedItem);
        }
        // Stored on every call, including the first, when there is nothing to hide.
        previousSelectedItem = preferredDriverInfo;
    }
}
