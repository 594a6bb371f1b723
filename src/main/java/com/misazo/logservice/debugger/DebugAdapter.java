/*
 * Feeds a list of IDebug items to a RecyclerView, inflating one row layout per holder and letting
 * DebugViewHolder fill it from the item at each position.
 */
package com.misazo.logservice.debugger;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.misazo.logservice.R;
import com.misazo.logservice.debugger.interfaces.IDebug;

import java.util.List;

public class DebugAdapter extends RecyclerView.Adapter<DebugViewHolder> {

    private List<IDebug> iDebugs;

    public DebugAdapter(List<IDebug> iDebugs) {
        this.iDebugs = iDebugs;
    }

    @Override
    public DebugViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.fare_debug_row_layout, parent, false);

        return new DebugViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DebugViewHolder holder, int position) {
        // The list is read at bind time, so changes to it show only after the adapter is notified.
        holder.bind(iDebugs.get(position));
    }

    @Override
    public int getItemCount() {
        return iDebugs.size();
    }
}
