/*
 * Shows the passenger's referral summary. onCreateView binds the list and adds a footer with two
 * colored explanatory texts and a button that opens the share screen; onActivityCreated injects
 * dependencies and then requests the referrals. The response becomes two expandable groups, one
 * listing referrals with their count and one showing the remaining credit, which are handed to
 * ReferralsAdapter.
 */
package com.misazo.ridefare.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.misazo.ridefare.R;
import com.misazo.ridefare.activity.MainActivity;
import com.misazo.ridefare.adapter.ReferralsAdapter;
import com.misazo.ridefare.dagger.MainActivityComponent;
import com.misazo.ridefare.entities.ReferralResponse;
import com.misazo.ridefare.entities.ReferralSummaryItem;
import com.misazo.ridefare.errorHandling.errors.ErrorLog;
import com.misazo.ridefare.service.ApiRequest;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ReferralsFragment extends BaseFragment {
    public static final String TAG = "ReferralsFragment";

    @Bind(R.id.referralsList)
    ExpandableListView mReferralsList;

    public static ReferralsFragment newInstance() {
        return new ReferralsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_referrals, container, false);
        ButterKnife.bind(this, view);

        // The footer is inflated without a parent because the list takes it over when
        // addFooterView attaches it.
        View footerView = inflater.inflate(R.layout.referral_footer, null, false);
        TextView buildReferralBase = (TextView) footerView.findViewById(R.id.buildReferralBaseTV);
        // The green color int is passed as a format argument into the string resource, and the
        // formatted result is then parsed as HTML.
        buildReferralBase.setText(Html.fromHtml(getString(R.string.buildAReferralBase, getResources().getColor(R.color.green))));

        TextView referral2TV = (TextView) footerView.findViewById(R.id.referral2TV);
        referral2TV.setText(Html.fromHtml(getString(R.string.everyTimeYourReferralsRide, getResources().getColor(R.color.green))));

        View getMoreCreditsButton = footerView.findViewById(R.id.getMoreCreditsButton);
        // The click handler casts the host activity to MainActivity, so this fragment only works
        // inside that activity.
        getMoreCreditsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).goToShareScreen();
            }
        });
        mReferralsList.setFooterDividersEnabled(false);
        // The footer is added here, before the adapter is set in onSuccess; on platform versions
        // before API 19 addFooterView throws once an adapter is set.
        mReferralsList.addFooterView(footerView);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MainActivityComponent component = getComponent(MainActivityComponent.class);
        // Injection comes first so that fields the component fills are set before
        // populateReferralsList makes its request.
        component.inject(this);

        populateReferralsList();
    }

    private void populateReferralsList() {

        mDataManager.getReferrals(mDataManager.prepareRequest(new ApiRequest<ReferralResponse>() {
            @Override
            public void onPrepare() {
                setProgressDialogParams(false, getString(R.string.loadingReferrals));
            }

            @Override
            public void onSuccess(ReferralResponse data, Response rawResponse) {
                // isAdded guards against a response that arrives after the fragment was removed,
                // when getString and getActivity would fail.
                if (isAdded()) {
                    List<ReferralSummaryItem> groupList = new ArrayList<>();

                    ReferralSummaryItem referralsItem = new ReferralSummaryItem();
                    referralsItem.title = getString(R.string.referrals);
                    referralsItem.mReferrals = data.getReferrals();
                    // The count becomes text by string concatenation, for example 3 becomes "3".
                    referralsItem.subtitle = data.getReferralCount() + "";

                    ReferralSummaryItem creditItem = new ReferralSummaryItem();
                    creditItem.title = getString(R.string.remainingCredit);
                    // Formatted with the device's default locale currency, so 12.5 shows as
                    // "$12.50" under a US locale.
                    creditItem.subtitle = NumberFormat.getCurrencyInstance().format(data.getRemainingReferralAmount());

                    groupList.add(referralsItem);
                    groupList.add(creditItem);
                    mReferralsList.setAdapter(new ReferralsAdapter(getActivity(), groupList));
                }
            }

            @Override
            public void onFailure(RetrofitError error) {
                ErrorLog errorLog = ErrorLog.getError(error);
                errorLog.handleDisplayingError(getFragmentManager());
            }
        }));
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.referralOverview);
    }
}
