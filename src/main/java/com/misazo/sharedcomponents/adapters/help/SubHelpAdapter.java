/*
 * Turns a list of HelpItem values into recycler rows. The adapter inflates one row layout per
 * holder, and each holder looks up its two text views once, then fills them whenever bind is
 * called with an item.
 */
package com.misazo.sharedcomponents.adapters.help;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.misazo.dataservice.dataObjects.support.HelpItem;
import com.misazo.sharedcomponents.R;
import com.misazo.sharedcomponents.abstractObjects.AbsAdapter;
import com.misazo.sharedcomponents.abstractObjects.AbsViewHolder;

import java.util.List;

/**
 * Child list of a help header: one row per sub-topic with its title and text.
 */
public class SubHelpAdapter extends AbsAdapter<HelpItem> {

    public SubHelpAdapter(List<HelpItem> objects) {
        super(objects);
    }

    @Override
    public AbsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets its layout params, but attachToRoot is false
        // because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_help_row_layout, parent, false);
        return new SubHelpViewHolder(view);
    }

    static class SubHelpViewHolder extends AbsViewHolder<HelpItem> {
        private TextView txtTitle;
        private TextView txtInfo;

        SubHelpViewHolder(View itemView) {
            super(itemView);
            // The views are found once here, so bind, which runs each time the holder is reused,
            // only sets text.
            txtTitle = (TextView) itemView.findViewById(R.id.txtSubHelpTitle);
            txtInfo = (TextView) itemView.findViewById(R.id.txtSubHelpInfo);
        }

        @Override
        public void bind(HelpItem item) {
            txtTitle.setText(item.getTitle());
            txtInfo.setText(item.getInfo());
        }
    }
}
