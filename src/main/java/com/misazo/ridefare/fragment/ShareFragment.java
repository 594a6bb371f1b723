/*
 * Share screen that shows the current user's fare id and lets them send it by Facebook share
 * dialog, SMS or email. onCreateView inflates the layout, binds the views and fills in the fixed
 * HTML-formatted texts. onActivityCreated then runs injection, reads the fare id from the data
 * manager and displays it. Each of the three click handlers puts the stored mFareId into a
 * formatted string resource, so they rely on onActivityCreated having run first.
 */
package com.misazo.ridefare.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.misazo.ridefare.R;
import com.misazo.ridefare.dagger.MainActivityComponent;
import com.misazo.ridefare.utils.CommunicationUtility;

public class ShareFragment extends BaseFragment {

    public static final String TAG = "ShareFragment";

    public static ShareFragment newInstance() {
        return new ShareFragment();
    }

    @Bind(R.id.headerTV)
    TextView mHeaderTV;

    @Bind(R.id.reasonTwoTV)
    TextView mReasonTwoTV;

    @Bind(R.id.reasonOneTV)
    TextView mReasonOneTV;

    @Bind(R.id.fareIdTv)
    TextView mFareIdTV;


    private String mFareId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share, container, false);
        ButterKnife.bind(this, view);
        // Html.fromHtml turns markup inside the string resources into styled text.
        mHeaderTV.setText(Html.fromHtml(getString(R.string.tellYourFriendsGetFreeRides)));
        mReasonOneTV.setText(Html.fromHtml(getString(R.string.passengerOverride)));
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection runs before mDataManager is read on the next line; by this point onCreateView
        // has already bound mFareIdTV.
        getComponent(MainActivityComponent.class).inject(this);
        mFareId = mDataManager.getCurrentUser().getFareId();
        mFareIdTV.setText(mFareId);
    }

    @OnClick(R.id.facebookButton)
    public void onFacebookClicked() {
        ShareDialog.show(mActivity,
                new ShareLinkContent.Builder()
                        .setContentDescription(getString(R.string.facebookShareText,
                                                         mFareId))
                        .setContentUrl(Uri.parse(getString(R.string.downloadLink)))
                        .setContentTitle(getString(R.string.tryFare))
                        .build());
    }

    @OnClick(R.id.smsButton)
    public void onSmsClicked(){
        CommunicationUtility communication = new CommunicationUtility();
        // An empty string is passed as the number; only the message body carries the fare id.
        communication.textPhoneNumber(getContext(),
                                      "",
                                      getString(R.string.smsBody, mFareId));
    }

    @OnClick(R.id.emailButton)
    public void onEmailClicked(){
        // ACTION_SENDTO with a mailto URI and no address limits the matching apps to email clients
        // and leaves the recipient blank.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.tryFare));
        emailIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.emailShareText, mFareId));
        // createChooser makes the user pick the email app each time.
        startActivity(Intent.createChooser(emailIntent, "Send email"));
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.shareFare);
    }
}
