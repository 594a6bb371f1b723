/*
 * Builds the help menu screen. Each row either opens a web page in the browser, swaps in another
 * fragment through the back stack controller, starts the slide show activity, or loads the help
 * file from the server. Click wiring comes from ButterKnife.bind in onCreateView, and injection of
 * the fragment's members runs later, in onActivityCreated.
 */
package com.misazo.ridefare.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misazo.ridefare.R;
import com.misazo.ridefare.activity.SlideShowActivity;
import com.misazo.ridefare.dagger.MainActivityComponent;
import com.misazo.ridefare.entities.HelpFile;
import com.misazo.ridefare.errorHandling.errors.ErrorLog;
import com.misazo.ridefare.service.ApiRequest;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class HelpFragment extends BaseFragment {

    public static final String TAG = "HelpFragment";


    public static HelpFragment newInstance() {
        HelpFragment fragment = new HelpFragment();
        return fragment;
    }

    public HelpFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_help, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // Injects this fragment through the activity's MainActivityComponent; this runs after
        // onCreateView has already wired the click handlers.
        getComponent(MainActivityComponent.class).inject(this);
    }

    @OnClick(R.id.submitIssueTV)
    @SuppressWarnings("unused")
    void onSubmitIssueClicked() {
        launchBrowserIntent(Uri.parse(getString(R.string.submit_issue_url)));
    }

    @OnClick(R.id.informationTV)
    @SuppressWarnings("unused")
    void onInformationClicked() {
        launchBrowserIntent(Uri.parse(getString(R.string.information_url)));
    }

    @OnClick(R.id.legalTV)
    @SuppressWarnings("unused")
    void onLegalClicked() {
        mFragmentBackStackController.displayFragment(LegalFragment.TAG, true);
    }

    @OnClick(R.id.reportIssueTV)
    @SuppressWarnings("unused")
    void onReportIssueClicked() {
        mFragmentBackStackController.displayFragment(SupportFragment.TAG, true);
    }

    /**
     * The topics come from the server's help file and open in the expandable topic list.
     */
    @OnClick(R.id.helpTopicsTV)
    @SuppressWarnings("unused")
    void onHelpTopicsClicked() {
        // onPrepare is empty, so no progress dialog is shown while the file loads.
        mDataManager.getHelpFile(mDataManager.prepareRequest(new ApiRequest<HelpFile>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onSuccess(HelpFile helpFile, Response response) {
                Bundle args = new Bundle(1);
                // The menu is copied into an ArrayList so it can go into the Bundle as a
                // Serializable, under the "HELP_TOPICS" key that InfoExpandableListFragment reads.
                args.putSerializable("HELP_TOPICS", new ArrayList<>(helpFile.getHelpMenu()));
                mFragmentBackStackController.displayFragment(InfoExpandableListFragment.TAG, args, true);
            }

            @Override
            public void onFailure(RetrofitError error) {
                // ErrorLog chooses how the failure is shown, using this fragment's
                // FragmentManager.
                ErrorLog.getError(error).handleDisplayingError(getFragmentManager());
            }
        }));
    }

    @OnClick(R.id.appOverviewTV)
    @SuppressWarnings("unused")
    void onAppOverviewClicked() {
        // setFlags replaces all flags with FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS, which keeps the
        // slide show out of the recent-apps list.
        getActivity().startActivity(new Intent(getActivity(), SlideShowActivity.class).
                setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS));
    }

    @OnClick(R.id.versionTV)
    @SuppressWarnings("unused")
    void onVersionClicked() {
        // Uses a literal tag rather than a TAG constant, and passes false where the other
        // displayFragment calls here pass true.
        mFragmentBackStackController.displayFragment("VersionFragment", false);
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.help);
    }

    /**
     * Opens the uri with whatever app handles ACTION_VIEW; startActivity throws
     * ActivityNotFoundException if no app does.
     */
    private void launchBrowserIntent(Uri uri) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        startActivity(intent);
    }
}
