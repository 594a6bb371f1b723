/*
 * Holds a navigation entry's title, int icon value and sub text, set once at construction.
 */
package com.misazo.ridefare.adapter;

public class NavItem {

    String mTitle;
    int mIcon;
    String mSubText;

    public NavItem(String title, int icon, String subText) {
        mTitle = title;
        mIcon = icon;
        mSubText = subText;
    }

}
