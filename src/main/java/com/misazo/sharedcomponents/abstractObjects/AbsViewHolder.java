package com.misazo.sharedcomponents.abstractObjects;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row of an AbsAdapter that shows one item.
 */
public abstract class AbsViewHolder<T> extends RecyclerView.ViewHolder {

    public AbsViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(T item);
}
