/*
 * Supplies one SlideShowPageFragment for each drawable resource id in the given list; the page
 * count is the list size.
 */
package com.misazo.ridefare.adapter;

import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.misazo.ridefare.fragment.SlideShowPageFragment;

import java.util.List;

public class SlideShowPagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept as passed, not copied, so later changes to the list change what getItem and getCount
     * return.
     */
    @DrawableRes
    private List<Integer> mPages;

    public SlideShowPagerAdapter(FragmentManager fm, @DrawableRes List<Integer> pages) {
        super(fm);
        this.mPages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return SlideShowPageFragment.newInstance(mPages.get(position));
    }

    @Override
    public int getCount() {
        return mPages.size();
    }
}
