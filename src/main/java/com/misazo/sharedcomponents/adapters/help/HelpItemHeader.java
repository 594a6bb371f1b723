/*
 * Turns help entries into headers for an expandable list, each of which builds one child adapter
 * over its sub-topics on first use and then keeps it. getNewHelpItems copies the expanded flag,
 * info, title and sub-topics of each HelpItem into a new header, and the expandable adapter then
 * asks each header for its child adapter. Parcelling is left entirely to HelpItem, so the cached
 * adapter is not written and is built again on first use after a restore.
 */
package com.misazo.sharedcomponents.adapters.help;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.misazo.dataservice.dataObjects.support.HelpItem;
import com.misazo.sharedcomponents.abstractObjects.AbsAdapter;
import com.misazo.sharedcomponents.abstractObjects.expandableAdapter.ExpandableHeader;

import java.util.ArrayList;
import java.util.List;

public class HelpItemHeader extends HelpItem implements ExpandableHeader
{
    /**
     * Lets Android rebuild parcelled headers as HelpItemHeader rather than plain HelpItem, reading
     * their fields through the parcel constructor.
     */
    public static final Parcelable.Creator<HelpItemHeader> CREATOR = new Parcelable.Creator<HelpItemHeader>()
    {
        @Override
        public HelpItemHeader createFromParcel(Parcel source)
        {
            return new HelpItemHeader(source);
        }

        @Override
        public HelpItemHeader[] newArray(int size)
        {
            return new HelpItemHeader[size];
        }
    };

    private SubHelpAdapter SubHelpAdapter;

    public HelpItemHeader()
    {
    }

    protected HelpItemHeader(Parcel in)
    {
        super(in);
    }

    /**
     * The result keeps the input's order and length, so an empty list gives an empty list.
     */
    public static List<HelpItemHeader> getNewHelpItems(List<HelpItem> helpItems)
    {
        List<HelpItemHeader> list = new ArrayList<>();

        for(HelpItem item : helpItems)
        {
            HelpItemHeader header = new HelpItemHeader();
            header.setExpanded(item.isExpanded());
            header.setInfo(item.getInfo());
            header.setTitle(item.getTitle());
            header.setSubTopics(item.getSubTopics());
            list.add(header);
        }

        return list;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public AbsAdapter getChildAdapter()
    {
        // Built on the first call and reused afterwards; a null subTopics gives an adapter over an
        // empty list rather than a null adapter.
        if ( this.SubHelpAdapter == null )
        {
            this.SubHelpAdapter = new SubHelpAdapter(this.subTopics != null ? this.subTopics : new ArrayList<>());
        }

        return this.SubHelpAdapter;
    }

    @Nullable
    @Override
    public Integer getNonSelectedColor()
    {
        return null;
    }

    @Nullable
    @Override
    public Integer getSelectedColor()
    {
        return null;
    }

    @Nullable
    @Override
    public ItemTouchHelper.SimpleCallback getSwipeCallback()
    {
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
    }

}
