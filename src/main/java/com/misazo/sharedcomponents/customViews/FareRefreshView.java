package com.misazo.sharedcomponents.customViews;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-to-refresh layout whose spinner can be shown or hidden from code.
 */
public class FareRefreshView extends SwipeRefreshLayout {

    public FareRefreshView(Context context) {
        super(context);
    }

    public FareRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Set now and again once the view has been laid out, since a spinner set before layout does
     * not show.
     */
    public void showRefreshIcon(final boolean show) {
        setRefreshing(show);
        post(new Runnable() {
            @Override
            public void run() {
                setRefreshing(show);
            }
        });
    }
}
