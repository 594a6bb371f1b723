/*
 * Shows help topics as an expandable list and routes taps to deeper screens. The topics come from
 * the "HELP_TOPICS" argument in onActivityCreated, which sets up the listeners and adapter only
 * when that list is present. A tapped group with no sub-topics opens its details. A group whose
 * sub-topics have their own children opens another list of this kind under SUB_TAG. Any other
 * group expands or collapses in place, and its children can be tapped to open their details.
 */
package com.misazo.ridefare.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.misazo.ridefare.R;
import com.misazo.ridefare.adapter.HelpListAdapter;
import com.misazo.ridefare.entities.HelpTopic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment showing an expandable list of help topics
 */
public class InfoExpandableListFragment extends BaseFragment {

    public static final String TAG = "InfoFragment";

    /**
     * Tag passed when a group's sub-topics open as a further list of this kind.
     */
    public static final String SUB_TAG = "SubInfoFragment";


    @Bind(R.id.helpList)
    ExpandableListView mHelpList;

    private List<HelpTopic> mTopics;


    public static InfoExpandableListFragment newInstance() {
        return new InfoExpandableListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_information, container, false);
        ButterKnife.bind(this, v);
        return v;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle args = getArguments();
        // Without arguments or the topic list, the view gets no adapter and shows nothing.
        if(args == null)
            return;

        Serializable serial = args.getSerializable("HELP_TOPICS");
        if(serial == null)
            return;

        mTopics = (ArrayList<HelpTopic>)serial;
        mHelpList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Keeps at most one group open: for example, expanding group 0 and then group 3
            // collapses 0 and records 3; on the first expand it asks to collapse -1.
            int previousItem = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                if(groupPosition != previousItem) mHelpList.collapseGroup(previousItem);
                previousItem = groupPosition;
            }
        });
        mHelpList.setAdapter(new HelpListAdapter(getActivity(), mTopics));
        mHelpList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click so the group does not expand; returning false
                // lets the list expand it to show its sub-topics.
                HelpTopic parentTopic = mTopics.get(groupPosition);
                if(parentTopic == null)
                    return false;

                if(parentTopic.getSubTopics() == null || parentTopic.getSubTopics().isEmpty()) {
                    //Display the topic details
                    Bundle args = new Bundle(1);
                    args.putSerializable(HelpDetailsFragment.HELP_TOPIC, parentTopic);

                    mFragmentBackStackController.displayFragment(HelpDetailsFragment.TAG, args, true);
                    return true;
                }
                else if(parentTopic.hasGrandchildren()) {
                    //Display the sub topics
                    ArrayList<HelpTopic> subTopics = new ArrayList<HelpTopic>(parentTopic.getSubTopics());
                    // The sub-topics are copied into an ArrayList so they can go into the Bundle
                    // as a Serializable.
                    Bundle args = new Bundle(1);
                    args.putSerializable("HELP_TOPICS", subTopics);

                    // This call and the child-click call use the four-argument displayFragment
                    // with false, unlike the details call for a group with no sub-topics.
                    mFragmentBackStackController.displayFragment(SUB_TAG, args, true, false);
                    return true;
                }

                return false;

            }
        });
        mHelpList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                HelpTopic parentTopic = mTopics.get(groupPosition);
                // A missing parent or sub-topic list consumes the click without opening anything.
                if(parentTopic == null || parentTopic.getSubTopics() == null)
                    return true;

                HelpTopic childTopic = parentTopic.getSubTopics().get(childPosition);

                //Display the topic details
                Bundle args = new Bundle(1);
                args.putSerializable(HelpDetailsFragment.HELP_TOPIC, childTopic);

                mFragmentBackStackController.displayFragment(HelpDetailsFragment.TAG, args, true, false);
                return true;
            }
        });
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.information);
    }
}
