/*
 * Backs a RecyclerView with a mixed list of day headers and notifications. getItemViewType picks
 * HEADER for NotificationHeader entries and ITEM for everything else, onCreateViewHolder inflates
 * the matching row layout, and onBindViewHolder fills the row from the entry at that position. The
 * adapter keeps the list reference it was given, not a copy, so changes to that list appear after
 * a notify call.
 */
package com.misazo.ridefare.adapter.notifications;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.misazo.ridefare.R;
import com.misazo.ridefare.entities.NotificationItem;

import java.text.DateFormat;
import java.util.List;

/**
 * Shows day headers and the notifications under them, in list order. A header's delete button
 * asks the host to delete that day's notifications.
 */
public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids passed from getItemViewType to onCreateViewHolder; any value other than HEADER
     * gets a notification row.
     */
    public static final int HEADER = 0;
    public static final int ITEM = 1;

    private List<AbsNotificationItem> mItems;
    private INotificationAdapter iNotificationAdapter;

    public NotificationAdapter(List<AbsNotificationItem> items, INotificationAdapter iNotificationAdapter) {
        this.mItems = items;
        this.iNotificationAdapter = iNotificationAdapter;
    }

    @Override
    public int getItemViewType(int position) {
        // Any entry that is not a NotificationHeader counts as a notification, and
        // onBindViewHolder later casts it to NotificationItem. The list must therefore hold only
        // these two kinds.
        return mItems.get(position) instanceof NotificationHeader ? HEADER : ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == HEADER) {
            return new HeaderViewHolder(inflater.inflate(R.layout.notification_header_list_item, parent, false));
        }
        return new ItemViewHolder(inflater.inflate(R.layout.notification_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AbsNotificationItem item = mItems.get(position);
        // This branches on the holder's class rather than the view type. The two agree because the
        // holder was created for the view type of this same position.
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder header = (HeaderViewHolder) holder;
            // Formats with the default locale's LONG date style, the same style as
            // AppConstants.LONG_DATE_FORMAT, but with a new formatter on each bind.
            header.dateTV.setText(DateFormat.getDateInstance(DateFormat.LONG).format(item.getDate()));
            // A recycled holder may have shown another day, so each bind replaces the listener.
            // Because item is final, the click reports this entry's date.
            header.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iNotificationAdapter.onDeleteClicked(item.getDate());
                }
            });
        } else {
            NotificationItem notification = (NotificationItem) item;
            ItemViewHolder row = (ItemViewHolder) holder;
            row.titleTV.setText(notification.getTitle());
            row.bodyTV.setText(notification.getBody());
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.dateTV)
        TextView dateTV;
        @Bind(R.id.deleteButton)
        View deleteButton;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.titleTV)
        TextView titleTV;
        @Bind(R.id.bodyTV)
        TextView bodyTV;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
