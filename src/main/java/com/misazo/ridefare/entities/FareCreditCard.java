/*
 * Holds one saved payment card for a user: ids, the default flag, display name, last four digits,
 * billing address and expiry. Every field is a String or a Boolean, so the whole object can go
 * through Java serialization. Getters and setters read and write fields directly with no checks.
 * The one exception is getExpirationMonth, which pads a one-digit month on the way out while the
 * stored value stays as given.
 */
package com.misazo.ridefare.entities;

import java.io.Serializable;

public class FareCreditCard implements Serializable {
  private String CreditCardId;
  private String Token;
  private String UserId;
  private String StripeCustomerId;
  /**
   * A Boolean rather than a boolean, so it is null when never set; testing it in an if or with !
   * unboxes it and throws NullPointerException on null.
   */
  private Boolean IsDefault;
  private String Name;
  /**
   * Kept as a String, so leading zeros such as "0042" survive where an int would drop them.
   */
  private String Last4;
  private String AddressCity;
  private String AddressCountry;
  private String AddressLine1;
  private String AddressLine2;
  private String AddressZip;
  private String AddressState;
  /**
   * Month and year are plain strings, so no range is checked here; setExpirationMonth stores
   * whatever it gets, including "13" or "".
   */
  private String ExpirationMonth;
  private String ExpirationYear;

  /**
   * Leaves every field null, for code that fills the card through setters afterwards.
   */
  public FareCreditCard() {
  }

  /**
   * Sets only the id and leaves every other field null; getExpirationMonth then returns null
   * without parsing.
   */
  public FareCreditCard(String creditCardId) {
    this.CreditCardId = creditCardId;
  }

  /**
   * Copies each argument into the field at the same position with no checks, so null arguments are
   * stored as null.
   */
  public FareCreditCard(String creditCardId, String token, String userId, String stripeCustomerId,
      Boolean isDefault, String name, String last4, String addressCity,
      String addressCountry, String addressLine1, String addressLine2,
      String addressZip, String addressState, String expirationMonth,
      String expirationYear) {
    this.CreditCardId = creditCardId;
    this.Token = token;
    this.UserId = userId;
    this.StripeCustomerId = stripeCustomerId;
    this.IsDefault = isDefault;
    this.Name = name;
    this.Last4 = last4;
    this.AddressCity = addressCity;
    this.AddressCountry = addressCountry;
    this.AddressLine1 = addressLine1;
    this.AddressLine2 = addressLine2;
    this.AddressZip = addressZip;
    this.AddressState = addressState;
    this.ExpirationMonth = expirationMonth;
    this.ExpirationYear = expirationYear;
  }

  public String getCreditCardId() {
    return CreditCardId;
  }

  public void setCreditCardId(String creditCardId) {
    this.CreditCardId = creditCardId;
  }

  public String getToken() {
    return Token;
  }

  public void setToken(String token) {
    this.Token = token;
  }

  public String getUserId() {
    return UserId;
  }

  public void setUserId(String userId) {
    this.UserId = userId;
  }

  public String getStripeCustomerId() {
    return StripeCustomerId;
  }

  public void setStripeCustomerId(String StripeCustomerId) {
    this.StripeCustomerId = StripeCustomerId;
  }

  public Boolean getIsDefault() {
    return IsDefault;
  }

  public void setIsDefault(Boolean isDefault) {
    this.IsDefault = isDefault;
  }

  public String getName() {
    return Name;
  }

  public void setName(String name) {
    this.Name = name;
  }

  public String getLast4() {
    return Last4;
  }

  public void setLast4(String last4) {
    this.Last4 = last4;
  }

  public String getAddressCity() {
    return AddressCity;
  }

  public void setAddressCity(String addressCity) {
    this.AddressCity = addressCity;
  }

  public String getAddressCountry() {
    return AddressCountry;
  }

  public void setAddressCountry(String addressCountry) {
    this.AddressCountry = addressCountry;
  }

  public String getAddressLine1() {
    return AddressLine1;
  }

  public void setAddressLine1(String addressLine1) {
    this.AddressLine1 = addressLine1;
  }

  public String getAddressLine2() {
    return AddressLine2;
  }

  public void setAddressLine2(String addressLine2) {
    this.AddressLine2 = addressLine2;
  }

  public String getAddressZip() {
    return AddressZip;
  }

  public void setAddressZip(String addressZip) {
    this.AddressZip = addressZip;
  }

  public String getAddressState() {
    return AddressState;
  }

  public void setAddressState(String addressState) {
    this.AddressState = addressState;
  }

  /**
   * Pads a one-digit month for display, e.g. "7" becomes "07". The stored value is left unchanged,
   * and null or empty is returned as is. Any value of 10 or more passes through untouched. A value
   * that is not an integer makes Integer.valueOf throw NumberFormatException. The check tests both the
   * number and the length, so "0" gives "00" and "07" stays as is.
   */
  public String getExpirationMonth() {
    // Length is tested before parsing, so only one-character values reach Integer.valueOf; "ab" or
    // "10" are returned unparsed and never throw, while "x" throws.
    return (ExpirationMonth != null && !ExpirationMonth.isEmpty() && ExpirationMonth.length() < 2
            && Integer.valueOf(ExpirationMonth) < 10) ?
        "0" + ExpirationMonth : ExpirationMonth;
  }

  public void setExpirationMonth(String expirationMonth) {
    this.ExpirationMonth = expirationMonth;
  }

  public String getExpirationYear() {
    return ExpirationYear;
  }

  public void setExpirationYear(String expirationYear) {
    this.ExpirationYear = expirationYear;
  }
}
