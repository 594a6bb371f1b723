/*
 * Pairs a trip cost with a pricing token and can pass between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same order, cost first and then token.
 */
package com.misazo.ridefare.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class PeakPricing implements Parcelable {
  public static final Parcelable.Creator<PeakPricing> CREATOR = new Parcelable.Creator<PeakPricing>() {
    @Override
    public PeakPricing createFromParcel(Parcel source) {
      return new PeakPricing(source);
    }

    @Override
    public PeakPricing[] newArray(int size) {
      return new PeakPricing[size];
    }
  };

  private TripCostInfo TripCost;
  private String PricingToken;

  public TripCostInfo getTripCost() {
    return TripCost;
  }

  public void setTripCost(TripCostInfo tripCost) {
    this.TripCost = tripCost;
  }

  public String getPricingToken() {
    return PricingToken;
  }

  public void setPricingToken(String pricingToken) {
    this.PricingToken = pricingToken;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The nested cost is written as its own Parcelable, so TripCostInfo must implement Parcelable.
    dest.writeParcelable(this.TripCost, flags);
    dest.writeString(this.PricingToken);
  }

  public PeakPricing() {
  }

  protected PeakPricing(Parcel in) {
    // Passing TripCostInfo's class loader lets the parcel find that class when it rebuilds the
    // nested object.
    this.TripCost = in.readParcelable(TripCostInfo.class.getClassLoader());
    this.PricingToken = in.readString();
  }
}
