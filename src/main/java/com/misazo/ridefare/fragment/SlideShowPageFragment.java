/*
 * Single page of a slide show that displays one drawable. newInstance stores the drawable resource
 * id in the arguments bundle. onCreateView inflates the page and keeps its image view.
 * onActivityCreated then loads the image into that view with Picasso.
 */
package com.misazo.ridefare.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.misazo.ridefare.R;
import com.squareup.picasso.Picasso;

/**
 * Fragment used to display page to peek page
 */
public class SlideShowPageFragment extends Fragment {

    public static final String TAG = "PeekPage";

    private static final String IMAGE_RES = "IMAGE_RES";

    public static SlideShowPageFragment newInstance(@DrawableRes int image) {
        SlideShowPageFragment fragment = new SlideShowPageFragment();
        // Unlike constructor parameters, arguments survive fragment re-creation, so the id is
        // restored when the system rebuilds the page.
        Bundle args = new Bundle(1);
        args.putInt(IMAGE_RES, image);
        fragment.setArguments(args);
        return fragment;
    }

    private ImageView mImageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.slide_page, container, false);
        mImageView = (ImageView) v.findViewById(R.id.imageView);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            int resId = args.getInt(IMAGE_RES);
            // getInt returns 0 when the key is absent, and 0 is never a valid resource id, so in
            // that case nothing is loaded.
            if (resId != 0) {
                // RGB_565 decodes at two bytes per pixel with no alpha, half the memory of the
                // default ARGB_8888.
                Picasso.with(getActivity())
                        .load(resId)
                        .config(Bitmap.Config.RGB_565)
                        .into(mImageView);
            }
        }
    }
}
