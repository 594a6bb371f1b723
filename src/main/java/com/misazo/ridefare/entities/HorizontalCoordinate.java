/*
 * A latitude and longitude pair; both are primitive doubles, so an unset one reads 0.0.
 */
package com.misazo.ridefare.entities;

public class HorizontalCoordinate {
  private double Latitude;
  private double Longitude;

  public double getLatitude() {
    return Latitude;
  }

  public double getLongitude() {
    return Longitude;
  }
}
