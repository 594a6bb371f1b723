/*
 * Lists the reasons a passenger can cancel, each with a numeric code and a string resource for its
 * label. Gson maps the JSON strings "1" to "6" to the constants through @SerializedName. The get
 * method turns an integer code back into a constant.
 */
package com.misazo.ridefare.entities;

import android.support.annotation.StringRes;

import com.misazo.ridefare.R;
import com.google.gson.annotations.SerializedName;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum PassengerCancellationReason {
  @SerializedName("1") DRIVER_REQUESTED(1, R.string.driverRequestedCancel),
  @SerializedName("2") DRIVER_NO_SHOWED(2, R.string.driverNoShowed),
  @SerializedName("3") CHOSE_WRONG_TYPE(3, R.string.choseWrongFareType),
  @SerializedName("4") WANT_DIFFERENT_DRIVER(4, R.string.wantDifferentDriver),
  @SerializedName("5") CHANGE_IN_PLANS(5, R.string.plansChanged),
  @SerializedName("6") OTHER(6, R.string.other);

  private final int mValue;
  @StringRes
  private int mNameResId;

  PassengerCancellationReason(int value, @StringRes int nameResId) {

    mValue = value;
    mNameResId = nameResId;
  }

  /**
   * Declared after the constants but before the static block, so the map exists when the block
   * fills it; moving it below the block would make put throw NullPointerException.
   */
  private static final Map<Integer, PassengerCancellationReason> mIntegerLookup
      = new HashMap<>();

  static {
    for (PassengerCancellationReason s : EnumSet.allOf(PassengerCancellationReason.class)) {
      mIntegerLookup.put(s.getValue(), s);
    }
  }

  /**
   * A null code gives null, and an unknown code such as 7 also gives null, since the map has no
   * such key.
   */
  public static PassengerCancellationReason get(Integer code) {
    return code == null ? null : mIntegerLookup.get(code);
  }

  public int getValue() {
    return mValue;
  }

  /**
   * Returns a string resource id, not text; the label must be resolved through resources.
   */
  public int getName() {
    return mNameResId;
  }
}
