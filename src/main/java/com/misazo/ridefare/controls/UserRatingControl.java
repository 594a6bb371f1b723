/*
 * A compound view that shows a rating icon next to a percentage text. All three constructors run
 * init, which inflates the layout, adds its root as the only child and keeps the two child views
 * for setRating.
 */
package com.misazo.ridefare.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.misazo.ridefare.R;

public class UserRatingControl extends FrameLayout {

    public static final String TAG = UserRatingControl.class.getSimpleName();

    private TextView mUserRatingTV;
    private ImageView mUserRatingIV;

    public UserRatingControl(Context context) {
        super(context);
        init(context);
    }

    public UserRatingControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserRatingControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.user_rating_layout, this, false);

        mUserRatingTV = (TextView) root.findViewById(R.id.userRatingTV);
        mUserRatingIV = (ImageView) root.findViewById(R.id.userRatingIV);

        addView(root);
    }

    /**
     * preferred picks the icon. The rating is truncated toward zero rather than rounded, so 87.9
     * shows "87%".
     */
    public void setRating(boolean preferred, float rating) {
        mUserRatingIV.setImageResource(preferred ? R.drawable.ratinggreenpreferred : R.drawable.ratinggreen);
        mUserRatingTV.setText((int) rating + "%");
    }
}
