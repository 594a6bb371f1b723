/*
 * A driver entry with identity, rating, live location, contact details, vehicles and a visibility
 * flag. The active vehicle is found by scanning Vehicles. The active vehicle type builds on that
 * and falls back to the standard type with a logged warning. Only currentETA and the visibility
 * flag have setters.
 */
package com.misazo.ridefare.entities;

import com.misazo.logservice.Logger;
import com.misazo.logservice.interfaces.ILogger;

import java.util.List;

public class PreferredDriverInfo {
  /**
   * One logger per instance, used by getActiveVehicleType to report the fallback.
   */
  private ILogger iLogger = new Logger(PreferredDriverInfo.class);

  private Long DriverId;
  private String FirstName;
  private String LastName;
  private String ImagePath;
  private String FareId;
  private Double Rating;
  private String currentETA;
  private HorizontalCoordinate Location;
  private Boolean IsLive;
  private String PhoneNumber;
  private List<ExtendedVehicleInfo> Vehicles;
  private String Zip;
  private Boolean IsCommercial;
  /**
   * Starts false, unlike the other Boolean fields, which start null.
   */
  private Boolean isVisible = false;

  public String getCurrentETA() {
    return currentETA;
  }

  public void setCurrentETA(String currentETA) {
    this.currentETA = currentETA;
  }

  public HorizontalCoordinate getLocation() {
    return Location;
  }

  public Boolean getIsLive() {
    return IsLive;
  }

  public List<ExtendedVehicleInfo> getVehicles() {
    return Vehicles;
  }

  /**
   * Never returns null: when there is no active vehicle, or the active vehicle's type is null, it
   * logs a warning and returns STANDARD.
   */
  public VehicleType getActiveVehicleType() {
    VehicleType activeType = null;

    ExtendedVehicleInfo vehicleInfo = getActiveVehicle();
    if (vehicleInfo != null) {
      activeType = vehicleInfo.getType();
    }

    if (activeType == null) {
      iLogger.warn("No active vehicle set. Using Standard.");
      activeType = VehicleType.STANDARD;
    }

    return activeType;
  }

  /**
   * Returns the first vehicle in list order whose isActive is true; if several are active, later
   * ones are ignored. A null list, an empty list or no active vehicle gives null.
   */
  public ExtendedVehicleInfo getActiveVehicle() {
    ExtendedVehicleInfo vehicle = null;

    if (Vehicles != null && !Vehicles.isEmpty()) {
      for (ExtendedVehicleInfo vehicleInfo : Vehicles) {
        if (vehicleInfo.isActive()) {
          vehicle = vehicleInfo;
          break;
        }
      }
    }

    return vehicle;
  }

  public Long getDriverId() {
    return DriverId;
  }

  public String getFirstName() {
    return FirstName;
  }

  public String getLastName() {
    return LastName;
  }

  public String getFareId() {
    return FareId;
  }

  public String getImagePath() {
    return ImagePath;
  }

  public Double getRating() {
    return Rating;
  }

  public String getPhoneNumber() {
    return PhoneNumber;
  }

  public String getZip() {
    return Zip;
  }

  public Boolean getIsCommercial() {
    return IsCommercial;
  }

  public void setVisible(Boolean isVisible) {
    this.isVisible = isVisible;
  }

  public Boolean getIsVisible() {
    return isVisible;
  }

}
