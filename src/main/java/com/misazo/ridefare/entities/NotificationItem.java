/*
 * A notification with id, user, image, date, title, body and read flag that can pass between
 * Android components as a Parcelable. A Parcel has no field names, so writeToParcel and the Parcel
 * constructor must handle fields in the same order. CREATOR rebuilds instances through that
 * constructor.
 */
package com.misazo.ridefare.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.misazo.ridefare.adapter.notifications.AbsNotificationItem;

import java.util.Date;

public class NotificationItem extends AbsNotificationItem implements Parcelable {
  public static final Parcelable.Creator<NotificationItem> CREATOR = new Parcelable.Creator<NotificationItem>() {
    @Override
    public NotificationItem createFromParcel(Parcel source) {
      return new NotificationItem(source);
    }

    @Override
    public NotificationItem[] newArray(int size) {
      return new NotificationItem[size];
    }
  };

  private String Id;
  private Integer UserId;
  private String ImagePath;
  private Date Date;
  private String Title;
  private String Body;
  private boolean IsRead;

  /**
   * Reads back in exactly the write order: Id, UserId, ImagePath, Date, Title, Body, IsRead;
   * swapping two reads shifts every later value.
   */
  protected NotificationItem(Parcel in) {
    this.Id = in.readString();
    this.UserId = in.readInt();
    this.ImagePath = in.readString();
    this.Date = (Date) in.readSerializable();
    this.Title = in.readString();
    this.Body = in.readString();
    this.IsRead = in.readByte() != 0;
  }

  public String getId() {
    return Id;
  }

  public Integer getUserId() {
    return UserId;
  }

  public String getImagePath() {
    return ImagePath;
  }

  public Date getDate() {
    return Date;
  }

  public String getTitle() {
    return Title;
  }

  public String getBody() {
    return Body;
  }

  public boolean isRead() {
    return IsRead;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.Id);
    // writeInt unboxes UserId, so a null UserId throws NullPointerException here.
    dest.writeInt(this.UserId);
    dest.writeString(this.ImagePath);
    dest.writeSerializable(this.Date);
    dest.writeString(this.Title);
    dest.writeString(this.Body);
    // The boolean is written as byte 1 or 0 and read back as true when nonzero.
    dest.writeByte(this.IsRead ? (byte) 1 : (byte) 0);
  }
}
