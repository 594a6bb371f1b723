/*
 * Models a help topic tree: each item holds a title, body text and a list of child items of the
 * same type, so topics can nest to any depth. Jackson fills the three annotated fields, while the
 * expanded flag is set by the view and travels only through the Parcel. writeToParcel and the
 * Parcel constructor walk the tree recursively, using CREATOR for the children.
 */
package com.misazo.dataservice.dataObjects.support;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * One help topic with its text and nested sub-topics. The expanded flag is view state only and
 * is not read from JSON.
 */
public class HelpItem implements Parcelable {

    @JsonProperty("Topic")
    private String title;

    @JsonProperty("Description")
    private String info;

    /**
     * Left null when the JSON has no SubTopics key, so code walking the tree must check for null
     * before iterating.
     */
    @JsonProperty("SubTopics")
    protected List<HelpItem> subTopics;

    @JsonIgnore
    private boolean expanded;

    public HelpItem() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public List<HelpItem> getSubTopics() {
        return subTopics;
    }

    public void setSubTopics(List<HelpItem> subTopics) {
        this.subTopics = subTopics;
    }

    @JsonIgnore
    public boolean isExpanded() {
        return expanded;
    }

    @JsonIgnore
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.info);
        // A null list is written as a marker and comes back as null from createTypedArrayList, so
        // a leaf item keeps that state after a round trip. The expanded byte is read only after
        // the whole subtree.
        dest.writeTypedList(this.subTopics);
        dest.writeByte(this.expanded ? (byte) 1 : (byte) 0);
    }

    protected HelpItem(Parcel in) {
        this.title = in.readString();
        this.info = in.readString();
        this.subTopics = in.createTypedArrayList(HelpItem.CREATOR);
        this.expanded = in.readByte() != 0;
    }

    public static final Parcelable.Creator<HelpItem> CREATOR = new Parcelable.Creator<HelpItem>() {
        @Override
        public HelpItem createFromParcel(Parcel source) {
            return new HelpItem(source);
        }

        @Override
        public HelpItem[] newArray(int size) {
            return new HelpItem[size];
        }
    };
}
