package com.misazo.sharedcomponents.abstractObjects;

import android.support.v7.widget.RecyclerView;

import com.misazo.sharedcomponents.abstractObjects.expandableAdapter.IHeader;

import java.util.List;

/**
 * RecyclerView adapter over a list of items, each bound by its AbsViewHolder. Subclasses create
 * the view holders.
 */
public abstract class AbsAdapter<T> extends RecyclerView.Adapter<AbsViewHolder> {

    protected List<T> objects;
    private IHeader iHeader;

    public AbsAdapter(List<T> objects) {
        this.objects = objects;
    }

    public List<T> getObjects() {
        return objects;
    }

    /**
     * The header row that shows this adapter as its child list; it is told when an item changes.
     */
    public void setiHeader(IHeader iHeader) {
        this.iHeader = iHeader;
    }

    public void updatedItem(T item) {
        notifyItemChanged(objects.indexOf(item));
        if (iHeader != null) {
            iHeader.onUpdate();
        }
    }

    @Override
    public void onBindViewHolder(AbsViewHolder holder, int position) {
        holder.bind(objects.get(position));
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }
}
