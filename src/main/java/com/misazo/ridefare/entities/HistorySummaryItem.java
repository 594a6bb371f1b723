/*
 * A past-trip summary row with driver image, request time, addresses, vehicle, distance and cost.
 * Its ordering makes a sort put the newest request first.
 */
package com.misazo.ridefare.entities;

import android.support.annotation.NonNull;

import java.util.Date;

public class HistorySummaryItem implements Comparable {
  private String DriverImage;
  private Date RequestCreated;
  private String StartAddress;
  private String DestinationAddress;
  private String VehicleMake;
  private String VehicleModel;
  private Integer DistanceMeters;
  private Double TotalPassengerCost;

  public String getDriverImage() {
    return DriverImage;
  }

  public Date getRequestCreated() {
    return RequestCreated;
  }

  public String getStartAddress() {
    return StartAddress;
  }

  public String getDestinationAddress() {
    return DestinationAddress;
  }

  public String getVehicleMake() {
    return VehicleMake;
  }

  public String getVehicleModel() {
    return VehicleModel;
  }

  public Integer getDistanceMeters() {
    return DistanceMeters;
  }

  public Double getTotalPassengerCost() {
    return TotalPassengerCost;
  }

  /**
   * The operands are swapped: the other item's date is compared with this one's, which gives
   * descending order. If this request was at 10:00 and the other at 11:00, the result is positive,
   * so this item sorts after the other. Any other type returns 1, and a null RequestCreated on
   * either side throws NullPointerException.
   */
  @Override
  public int compareTo(@NonNull Object another) {
    if (!(another instanceof HistorySummaryItem)) {
      return 1;
    }

    HistorySummaryItem historySummaryItem = (HistorySummaryItem) another;

    return historySummaryItem.getRequestCreated().compareTo(this.getRequestCreated());
  }
}
