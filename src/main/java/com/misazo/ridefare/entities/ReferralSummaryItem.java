/*
 * A titled group of referral summaries; getReferrals returns the public mReferrals list itself.
 */
package com.misazo.ridefare.entities;

import java.util.List;

public class ReferralSummaryItem {
  public String title;
  public String subtitle;
  public List<UserAmountSummary> mReferrals;

  public List<UserAmountSummary> getReferrals() {
    return mReferrals;
  }
}
