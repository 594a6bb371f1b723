/*
 * Shows peak-pricing trip costs in a frameless dialog the user cannot dismiss except through its
 * accept and decline buttons. newInstance stores the PeakPricing in the fragment arguments;
 * onCreateView reads it back and fills four labels. The listener comes from the host context in
 * onAttach when that context implements the interface, or from setConfirmationListener. Accept
 * passes the stored PeakPricing to the listener, decline passes nothing, and both then dismiss.
 */
package com.misazo.ridefare.controls;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misazo.ridefare.R;
import com.misazo.ridefare.entities.PeakPricing;

import java.text.NumberFormat;

public class PeakPricingDialogFragment extends DialogFragment
{
    public static final String PEAK_PRICING_TAG = "peak_pricing";

    /**
     * May stay null, in which case the buttons only dismiss the dialog.
     */
    private PeakPricingConfirmationListener confirmationListener;

    private PeakPricing peakPricing;

    @Bind(R.id.peak_pricing_multiplier) TextView multiplier;
    @Bind(R.id.text_base_fare) TextView baseFare;
    @Bind(R.id.text_cost_per) TextView costPer;
    @Bind(R.id.text_minimum_fare) TextView minimumFare;

    public static PeakPricingDialogFragment newInstance(PeakPricing peakPricing)
    {
        Bundle args = new Bundle();
        // Kept in the arguments bundle so the value is still available when the framework
        // recreates the fragment.
        args.putParcelable(PEAK_PRICING_TAG, peakPricing);

        PeakPricingDialogFragment peakPricingDialogFragment = new PeakPricingDialogFragment();
        peakPricingDialogFragment.setArguments(args);

        return peakPricingDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Black);
        // Back presses and outside touches do not close the dialog, so only the two buttons end
        // it.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.dialog_fragment_peak_pricing, container, false);
        ButterKnife.bind(this, rootView);

        // getArguments() is null unless the fragment was built with newInstance, so it must be
        // created that way.
        peakPricing = getArguments().getParcelable(PEAK_PRICING_TAG);
        displayPeakPricingInfo(peakPricing);

        return rootView;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // onAttach runs after a listener set through setConfirmationListener before the fragment
        // is added. A host context that implements the interface therefore replaces that listener.
        if(context instanceof PeakPricingConfirmationListener)
        {
            confirmationListener = (PeakPricingConfirmationListener) context;
        }
    }

    @OnClick(R.id.button_accept_fare)
    public void onAccept()
    {
        if(confirmationListener != null)
        {
            confirmationListener.onPricingAccepted(peakPricing);
        }

        dismiss();
    }

    @OnClick(R.id.button_decline_fare)
    public void onDecline()
    {
        if(confirmationListener != null)
        {
            confirmationListener.onPricingDeclined();
        }

        dismiss();
    }

    public void showAllowingStateLoss(FragmentManager manager, String tag)
    {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Committing with state loss allows showing after the host has saved its state; the dialog
        // may then be lost if the host is restored.
        ft.commitAllowingStateLoss();
    }

    public PeakPricingDialogFragment setConfirmationListener(PeakPricingConfirmationListener confirmationListener)
    {
        this.confirmationListener = confirmationListener;
        // Returns this for chaining, for example
        // newInstance(p).setConfirmationListener(l).showAllowingStateLoss(fm, tag).
        return this;
    }

    public void displayPeakPricingInfo(PeakPricing peakPricing)
    {
        // A null value leaves all four labels as the layout defines them.
        if(peakPricing != null)
        {
            // Formatted with the default locale; for example, a multiplier of 1.5 shows as "1.5x".
            String multiplierString = NumberFormat.getInstance().format(peakPricing.getTripCost().getMultiplier()) + "x";
            multiplier.setText(multiplierString);

            // The currency format also follows the default locale, and the label text is appended
            // directly after the amount.
            String baseFareString = NumberFormat.getCurrencyInstance().format(peakPricing.getTripCost().getFareFee()) +"Base Fare";
            baseFare.setText(baseFareString);

            // Per-minute and per-mile fees share one label, separated by " | ".
            String perString = NumberFormat.getCurrencyInstance().format(peakPricing.getTripCost().getFeePerMinute())+"/MIN | ";
            perString += NumberFormat.getCurrencyInstance().format(peakPricing.getTripCost().getFeePerMile())+"/MILE";
            costPer.setText(perString);

            String minimumFareString = NumberFormat.getCurrencyInstance().format(peakPricing.getTripCost().getMinimumTripCost()) +"Minimum Fare";
            minimumFare.setText(minimumFareString);
        }
    }

    public interface PeakPricingConfirmationListener
    {
        void onPricingAccepted(PeakPricing peakPricing);
        void onPricingDeclined();
    }
}
