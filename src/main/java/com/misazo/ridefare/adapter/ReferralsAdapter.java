/*
 * Backs an expandable list of referral summaries. Each ReferralSummaryItem is a group showing a
 * title and subtitle, and each UserAmountSummary in its referral list is a child row showing a
 * full name, an amount as currency and a circular picture. Rows are recycled through convertView,
 * with a holder stored as the view's tag, so every bind must reset whatever an earlier item set.
 * For that reason holders capture their layout's default background, subtitle colors and icon when
 * they are created. The first group alone changes colors with its expanded state, and
 * resetPrevChildView and setChildViewSubtextColor track one highlighted view and its subtext
 * color.
 */
package com.misazo.ridefare.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.misazo.ridefare.R;
import com.misazo.ridefare.application.FareApplication;
import com.misazo.ridefare.entities.ReferralSummaryItem;
import com.misazo.ridefare.entities.UserAmountSummary;
import com.misazo.ridefare.utils.CircleTransform;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.List;

import javax.inject.Inject;

public class ReferralsAdapter extends BaseExpandableListAdapter {

        /**
         * Filled by the injection call in the constructor; getChildView passes it to each picture
         * load.
         */
        @Inject CircleTransform mCircleTransform;
        /**
         * Held weakly, so the adapter alone does not keep the Context reachable; every use goes
         * through get().
         */
        private WeakReference<Context> mContext;
        /**
         * The one view whose subtext currently carries a set color; null when there is none.
         */
        private View mPrevChildView = null;
        private List<ReferralSummaryItem> mItems;
        public ReferralsAdapter(Context context, List<ReferralSummaryItem> objects) {
            mContext = new WeakReference<>(context);
            mItems = objects;
            // Sets mCircleTransform, which child rows need before any picture load can start.
            FareApplication.getInstance().getApplicationComponent().inject(this);
        }

        @Override
        public int getGroupCount() {
            return mItems.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            ReferralSummaryItem item = mItems.get(groupPosition);
            // A null referral list counts as no children, so getChildView is only asked for groups
            // whose list is non-null, which is why it reads the list without a check.
            return item.getReferrals() == null ? 0 : item.getReferrals().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mItems.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            ReferralSummaryItem item = mItems.get(groupPosition);
            // With a null referral list the group item itself is returned, although
            // getChildrenCount reports 0 for such a group.
            return item.getReferrals() != null ? item.getReferrals().get(childPosition) : item;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Every group and child reports id 0; hasStableIds returns false, so the list is told
            // not to rely on these ids.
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
            GroupViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext.get())
                        .inflate(R.layout.list_item_referrals_summary, parent, false);
                holder = new GroupViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            ReferralSummaryItem item = mItems.get(groupPosition);
            holder.titleTextView.setText(item.title);
            holder.subtitleTV.setText(item.subtitle);
            // Only group 0 reacts to expansion: expanded gives a green background with a white
            // subtitle, and collapsed gives a white background with a green subtitle.
            if (groupPosition == 0) {
                if (isExpanded) {
                    holder.referralRoot.setBackgroundColor(mContext.get().getResources().getColor(R.color.green));
                    holder.subtitleTV.setTextColor(mContext.get().getResources().getColor(R.color.white));
                } else {
                    holder.referralRoot.setBackgroundColor(mContext.get().getResources().getColor(R.color.white));
                    holder.subtitleTV.setTextColor(mContext.get().getResources().getColor(R.color.green));
                }
            } else {
                // Other groups restore the background and subtitle colors the holder captured at
                // creation, because a recycled view may still carry group 0's colors. newDrawable
                // gives each bind its own Drawable built from the shared constant state.
                holder.referralRoot.setBackgroundDrawable(holder.defaultBackground == null
                        ? null : holder.defaultBackground.newDrawable());
                holder.subtitleTV.setTextColor(holder.defaultSubtitleColors);
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext.get())
                        .inflate(R.layout.list_item_referral, parent, false);
                holder = new ChildViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }
            ReferralSummaryItem parentItem = mItems.get(groupPosition);
            UserAmountSummary subItem = parentItem.getReferrals().get(childPosition);
            holder.ClientNameTextView.setText(subItem.getFirstName() + " " + subItem.getLastName());
            // Uses the default locale's currency format; for example 12.5 becomes $12.50 in a US
            // locale.
            holder.NetUsageTextView.setText(NumberFormat.getCurrencyInstance().format(subItem.getAmount()));
            // With no image path, no load is started and the layout's original image is shown.
            if (subItem.getImagePath() != null) {
                Picasso.with(mContext.get())
                        .load(subItem.getImagePath())
                        .transform(mCircleTransform)
                        .into(holder.IconImageView);
            } else {
                // Cancelling first stops a load still pending for the row's previous item from
                // later replacing the default icon on this recycled view.
                Picasso.with(mContext.get()).cancelRequest(holder.IconImageView);
                holder.IconImageView.setImageDrawable(holder.defaultIcon);
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        /**
         * Recolors the tracked view's subtext green and forgets it. The inner call sees v equal to
         * mPrevChildView, so it skips the reset, sets the color and stores the view again, and the
         * next line then clears it.
         */
        public void resetPrevChildView() {
            if (mPrevChildView != null) {
                setChildViewSubtextColor(mPrevChildView, mContext.get().getResources().getColor(R.color.green));
                mPrevChildView = null;
            }
        }

        /**
         * Moving to a different view first turns the old view's subtext back to green, so at most
         * one view keeps a set color through these methods; v must contain a TextView with id
         * subTextView.
         */
        public void setChildViewSubtextColor(View v, int color) {
            if (v != mPrevChildView) {
                resetPrevChildView();
            }
            TextView subtextView = (TextView) v.findViewById(R.id.subTextView);
            subtextView.setTextColor(color);
            mPrevChildView = v;
        }

        static class ChildViewHolder {
            @Bind(R.id.tvClientName) TextView ClientNameTextView;
            @Bind(R.id.tvNetworkUsage) TextView NetUsageTextView;
            @Bind(R.id.ivClientPicture) ImageView IconImageView;
            Drawable defaultIcon;

            public ChildViewHolder(View view) {
                ButterKnife.bind(this, view);
                // Read right after binding, before any load starts, so it holds the layout's own
                // image, which is restored when an item has no image path.
                defaultIcon = IconImageView.getDrawable();
            }
        }

        static class GroupViewHolder {
            @Bind(R.id.titleTV) TextView titleTextView;
            @Bind(R.id.subtitleTV) TextView subtitleTV;
            @Bind(R.id.referralRootView) RelativeLayout referralRoot;
            Drawable.ConstantState defaultBackground;
            ColorStateList defaultSubtitleColors;

            public GroupViewHolder(View view) {
                ButterKnife.bind(this, view);
                Drawable background = referralRoot.getBackground();
                // A view without a background stores null, and non-first groups then get no
                // background.
                defaultBackground = background == null ? null : background.getConstantState();
                defaultSubtitleColors = subtitleTV.getTextColors();
            }
        }
    }
