/*
 * A display row with an image path, a client name and a net usage amount, all public and set by
 * the constructor.
 */
package com.misazo.ridefare.entities;

public class ReferralItem {
  public String imagePath;
  public String clientName;
  public Double netUsage;

  public ReferralItem(String imagePath, String clientName, Double netUsage) {
    this.imagePath = imagePath;
    this.clientName = clientName;
    this.netUsage = netUsage;
  }
}
