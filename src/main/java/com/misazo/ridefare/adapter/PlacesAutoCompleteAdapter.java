package com.misazo.ridefare.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.misazo.ridefare.R;
import com.google.android.gms.location.places.AutocompletePrediction;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Lists Google Places autocomplete predictions in a RecyclerView with one extra footer row after
 * the last prediction. The row type is decided from the position, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills item rows from the prediction list. Taps on an item
 * are pushed into a PublishSubject that callers subscribe to through getPositionClickObservable.
 */
public class PlacesAutoCompleteAdapter extends RecyclerView.Adapter<PlacesAutoCompleteAdapter.ItemViewHolder> {

    // list item view types
    public static final int FOOTER = 0;
    public static final int ITEM = 1;

    private PublishSubject<AutocompletePrediction> onClickSubject = PublishSubject.create();
    private List<AutocompletePrediction> predictions;

    public PlacesAutoCompleteAdapter(List<AutocompletePrediction> places) {
        this.predictions = places;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case FOOTER: {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.autocomplete_footer, parent, false);
                break;
            }
            default: {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.auto_complete_list_item, parent, false);
                break;
            }
        }
        return new ItemViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        if (holder.type == ITEM) {
            final AutocompletePrediction prediction = predictions.get(position);
            // A null style asks the Places API for plain text, with no highlighting of matched
            // parts.
            holder.name.setText(prediction.getPrimaryText(null));
            holder.address.setText(prediction.getSecondaryText(null));
            // The listener is set on every bind so it captures the prediction now shown by this
            // recycled row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickSubject.onNext(prediction);
                }
            });
        } else if (holder.type == FOOTER) {
            View divider = ButterKnife.findById(holder.itemView, R.id.divider);
            // With no predictions the footer is the only row, so its divider is hidden.
            divider.setVisibility(predictions.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at index predictions.size(): with 3 predictions, positions 0 to 2 are
        // items and 3 is the footer.
        return position == predictions.size() ? FOOTER : ITEM;
    }

    @Override
    public int getItemCount() {
        return predictions.size() + 1;
    }

    public void setPredictions(List<AutocompletePrediction> predictions) {
        // Only swaps the list; no change notification is sent from here, and the row count follows
        // the new list's size.
        this.predictions = predictions;
    }

    public Observable<AutocompletePrediction> getPositionClickObservable() {
        return onClickSubject.asObservable();
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface LIST_ITEM_TYPE {
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.place_name)
        TextView name;
        @Bind(R.id.place_address)
        TextView address;

        int type;

        public ItemViewHolder(View itemView, int type) {
            super(itemView);
            this.type = type;
            // Footer holders skip binding, so their name and address stay null; onBindViewHolder
            // touches those fields only for ITEM holders.
            if (type == ITEM)
                ButterKnife.bind(this, itemView);
        }
    }
}
