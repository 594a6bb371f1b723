/*
 * Shows three slide images in a ViewPager through SlideShowPagerAdapter. ButterKnife fills the
 * pager field from the layout during onCreate.
 */
package com.misazo.ridefare.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misazo.ridefare.R;
import com.misazo.ridefare.adapter.SlideShowPagerAdapter;

import java.util.Arrays;

/**
 * The app overview: one picture per page, swiped through; Close returns to the screen that opened
 * it.
 */
public class SlideShowActivity extends AppCompatActivity {

    @Bind(R.id.viewPager)
    ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide_show);
        // Must come after setContentView, because binding looks views up in the content just set;
        // mViewPager is null until this line runs.
        ButterKnife.bind(this);
        // The pages appear in the order of this list: slide_request, slide_en_route, slide_rate.
        mViewPager.setAdapter(new SlideShowPagerAdapter(getSupportFragmentManager(),
                Arrays.asList(R.drawable.slide_request, R.drawable.slide_en_route, R.drawable.slide_rate)));
    }

    @OnClick(R.id.closeButton)
    void onCloseClicked() {
        // finish removes this activity from the back stack, so the screen beneath it shows again.
        finish();
    }
}
