/*
 * Holds a sub item's title, sub text and click listener, all fixed at construction.
 */
package com.misazo.ridefare.adapter;

import android.view.View;

public class NavSubItem {

    private String mTitle;
    private String mSubtext;
    private View.OnClickListener mListener;

    public NavSubItem(String title, String subtext, View.OnClickListener listener) {
        this.mTitle = title;
        this.mSubtext = subtext;
        this.mListener = listener;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSubtext() {
        // Returns an empty string instead of null so callers can set it as text directly.
        return null != mSubtext ? mSubtext : "";
    }

    public View.OnClickListener getListener() {
        return mListener;
    }
}
