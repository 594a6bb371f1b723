/*
 * Referral totals: a count, a remaining amount and per-user summaries. Only getters exist, so an
 * unfilled instance returns 0, 0.0 and null.
 */
package com.misazo.ridefare.entities;

import java.util.List;

public class ReferralResponse {
  private int ReferralCount;
  private double RemainingReferralAmount;
  private List<UserAmountSummary> Referrals;

  public int getReferralCount() {
    return ReferralCount;
  }

  public double getRemainingReferralAmount() {
    return RemainingReferralAmount;
  }

  public List<UserAmountSummary> getReferrals() {
    return Referrals;
  }
}
