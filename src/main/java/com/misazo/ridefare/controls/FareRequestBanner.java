/*
 * Displays a pending fare request: a countdown dial, status text, vehicle details, the ETA and a
 * cancel button. The inner layout is inflated and its views are bound to fields before the dial's
 * labels are set. startTimer runs the dial, and its completion reports one of two phases through
 * the listener, tracked by nonPreferredDrivers. The first visible completion reports
 * onTimerComplete; later ones report onNonPreferredComplete. The banner also reports the main
 * layout's first nonzero measured height once and forwards cancel presses.
 */
package com.misazo.ridefare.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misazo.ridefare.R;
import com.misazo.ridefare.entities.VehicleType;

public class FareRequestBanner extends RelativeLayout
{
    /**
     * Ensures the collapsed height is reported to the listener at most once per instance.
     */
    private boolean mHasUpdatedHeight = false;
    /**
     * False until the first countdown that completes while visible, then true; it is never reset.
     */
    private boolean nonPreferredDrivers = false;

    private FareRequestBannerListener mListener;

    @Bind(R.id.countdownDial) FareCountdownDial mCountdownDial;
    @Bind(R.id.statusTV) TextView mStatusTV;
    @Bind(R.id.mainLayout) LinearLayout mMainLayout;
    @Bind(R.id.vehicleIV) ImageView mVehicleIV;
    @Bind(R.id.vehicleTV) TextView mVehicleTV;
    @Bind(R.id.etaTV) TextView mETATV;

    public FareRequestBanner(Context context)
    {
        super(context);
        init(context);
    }

    public FareRequestBanner(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public FareRequestBanner(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Early measure passes can give a height of 0, and the listener may not be set yet, so
        // reporting waits for a later pass where both conditions hold.
        if(mListener != null && !mHasUpdatedHeight && mMainLayout.getMeasuredHeight() != 0)
        {
            mHasUpdatedHeight = true;
            mListener.onCollapsedDrawerMeasured(mMainLayout.getMeasuredHeight());
        }
    }

    private void init(Context context)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        View requestBanner = inflater.inflate(R.layout.control_fare_request_banner, this, false);
        // Binding must come before setLabels below, because mCountdownDial is assigned here.
        ButterKnife.bind(this, requestBanner);
        addView(requestBanner);

        mCountdownDial.setLabels(context.getString(R.string.preferred), "", "", context.getString(R.string.notAvailable));
    }

    public void startTimer(long timeToWaitMillis)
    {
        // Truncates to whole seconds; for example, 2500 ms becomes 2.
        int seconds = (int)(timeToWaitMillis / 1000);
        // Passing false leaves the bottom label as set by setLabels rather than showing minutes.
        mCountdownDial.startTimer(seconds, false, new FareCountdownDial.CountdownCompleteListener()
        {
            @Override
            public void onCountdownComplete()
            {
                // A completion while the banner is not visible is ignored entirely and does not
                // advance the phase flag.
                if(getVisibility() == View.VISIBLE)
                {
                    if (!nonPreferredDrivers)
                    {
                        mStatusTV.setText(getContext().getString(R.string.searchingFareNetwork));
                        // The dial's own completion update is posted after this listener returns,
                        // so the bottom label ends up showing this notAvailable text.
                        mCountdownDial.setLabels("", "", "", getContext().getString(R.string.notAvailable));

                        if (mListener != null)
                        {
                            mListener.onTimerComplete();
                        }
                    } else
                    {
                        if (mListener != null)
                        {
                            mListener.onNonPreferredComplete();
                        }
                    }

                    nonPreferredDrivers = true;
                }
            }
        });
    }

    public void setVehicleType(VehicleType vehicleType)
    {
        mVehicleTV.setText(vehicleType.getShortName());
        mVehicleIV.setSelected(true);
        mVehicleIV.setImageResource(vehicleType.getSideResId());
    }

    public void setEta(int eta)
    {
        // The ETA is taken as minutes and formatted through the same eta_mins string the dial
        // uses.
        mETATV.setText(getContext().getString(R.string.eta_mins, eta));
    }

    public void setFareRequestBannerListener(FareRequestBannerListener fareRequestBannerListener)
    {
        mListener = fareRequestBannerListener;
    }

    public void cancelTimer()
    {
        mCountdownDial.cancelTimer();
    }

	@OnClick (R.id.cancelButton)
	void onCancelClicked()
    {
        // Cancelling first means no completion callback follows once the cancel is reported.
        mCountdownDial.cancelTimer();
		if (mListener != null)
		{
			mListener.onCancelPressed();
		}
	}

    /**
     * onCollapsedDrawerMeasured, used in onMeasure, comes from the extended DrawerMeasureListener.
     */
    public interface FareRequestBannerListener extends DrawerMeasureListener
    {
        void onTimerComplete();
        void onNonPreferredComplete();
        void onCancelPressed();
    }
}
