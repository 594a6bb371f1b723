/*
 * Feeds an expandable list in which each HelpTopic is a group and its sub topics are the children.
 * Group and child rows recycle their views through holders stored in the view tag; group rows show
 * a title and an arrow indicator, child rows only a title. A topic with a null sub topic list has
 * no children and its children are not selectable.
 */
package com.misazo.ridefare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.misazo.ridefare.R;
import com.misazo.ridefare.entities.HelpTopic;

import java.util.List;

public class HelpListAdapter extends BaseExpandableListAdapter {

    /**
     * Context
     */
    private Context mContext;

    /**
     * List of help topics
     */
    private List<HelpTopic> mHelpTopics;

    public HelpListAdapter(Context context, List<HelpTopic> helpTopics) {
        this.mContext = context;
        this.mHelpTopics = helpTopics;
    }

    @Override
    public int getGroupCount() {
        return mHelpTopics.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        HelpTopic item = mHelpTopics.get(groupPosition);
        return item.getSubTopics() == null ? 0 : item.getSubTopics().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mHelpTopics.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        HelpTopic groupItem = mHelpTopics.get(groupPosition);
        // When the topic has no sub topic list, the group topic itself is returned in place of a
        // child.
        if (groupItem.getSubTopics() != null) {
            groupItem = groupItem.getSubTopics().get(childPosition);
        }
        return groupItem;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group and child reports id 0, and hasStableIds returns false, so ids do not
        // identify rows.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupViewHolder groupViewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.help_main_list_item, parent, false);
            groupViewHolder = new GroupViewHolder(convertView);

            convertView.setTag(groupViewHolder);

        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        HelpTopic item = mHelpTopics.get(groupPosition);

        groupViewHolder.mTitleTV.setText(item.getTopic());

        List<HelpTopic> subTopics = item.getSubTopics();

        // The arrow is shown only for topics with a non-empty sub topic list and no grandchildren;
        // INVISIBLE rather than GONE keeps the indicator's space in the layout.
        if (subTopics != null && !subTopics.isEmpty() && !item.hasGrandchildren()) {
            groupViewHolder.mIndicatorIV.setVisibility(View.VISIBLE);
        } else {
            groupViewHolder.mIndicatorIV.setVisibility(View.INVISIBLE);
        }


        // The image follows the expanded state even when the indicator is hidden, so an up arrow
        // marks an open group.
        groupViewHolder.mIndicatorIV.setImageResource(isExpanded ?
                R.drawable.ic_keyboard_arrow_up_black_48dp : R.drawable.ic_keyboard_arrow_down_grey600_48dp);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder childViewHolder;

        HelpTopic item = mHelpTopics.get(groupPosition);

        // getChildrenCount reports 0 for a null sub topic list, so this branch covers every child
        // the list asks for; without it convertView would be returned as passed in.
        if (item.getSubTopics() != null) {

            item = item.getSubTopics().get(childPosition);

            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.help_sub_list_item, parent, false);
                childViewHolder = new ChildViewHolder(convertView);

                convertView.setTag(childViewHolder);
            } else {
                childViewHolder = (ChildViewHolder) convertView.getTag();
            }

            childViewHolder.mTitleTV.setText(item.getTopic());
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // True for any topic that has a sub topic list, even an empty one.
        return mHelpTopics.get(groupPosition).getSubTopics() != null;
    }

    static class GroupViewHolder {

        TextView mTitleTV;
        ImageView mIndicatorIV;

        public GroupViewHolder(View view) {
            mTitleTV = (TextView) view.findViewById(R.id.titleTV);
            mIndicatorIV = (ImageView) view.findViewById(R.id.indicatorIV);
        }
    }

    static class ChildViewHolder {
        TextView mTitleTV;

        public ChildViewHolder(View view) {
            mTitleTV = (TextView) view.findViewById(R.id.titleTV);
        }
    }
}
