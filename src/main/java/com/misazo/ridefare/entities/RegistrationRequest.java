/*
 * Sign-up data for a new account, built by one of four constructors. Two take a password, and two
 * take an external login token with its user id. The two listed first set IsCommercial and State;
 * the two listed last set Token instead and leave those null. Zip keeps its initial value, since
 * nothing assigns it.
 */
package com.misazo.ridefare.entities;

public class RegistrationRequest {
  private String Email;
  private String Password;
  private String FirstName;
  private String LastName;
  private String Phone;
  private String Token;
  private String InviteCode;
  private Boolean IsCommercial;
  private String FacebookUserToken;
  private String FacebookId;
  private String Zip = "00000";
  private String State;

  public RegistrationRequest(String email, String password, String firstName, String lastName,
      String phone, Boolean isCommercial, String inviteCode, String state) {
    Email = email;
    Password = password;
    FirstName = firstName;
    LastName = lastName;
    Phone = phone;
    IsCommercial = isCommercial;
    InviteCode = inviteCode;
    State = state;
  }

  /**
   * Leaves Password null; the external token and id stand in for it.
   */
  public RegistrationRequest(String facebookUserToken, String facebookId, String email,
      String firstName, String lastName, String phone, Boolean isCommercial,
      String inviteCode, String state) {
    FacebookUserToken = facebookUserToken;
    FacebookId = facebookId;
    Email = email;
    FirstName = firstName;
    LastName = lastName;
    Phone = phone;
    IsCommercial = isCommercial;
    InviteCode = inviteCode;
    State = state;
  }

  public RegistrationRequest(String email, String password, String firstName, String lastName,
      String phone, String inviteCode, String token) {
    Email = email;
    Password = password;
    FirstName = firstName;
    LastName = lastName;
    Phone = phone;
    InviteCode = inviteCode;
    Token = token;
  }

  /**
   * Takes token before inviteCode, unlike the order of other constructors, so positional arguments
   * are easy to swap. It also has the same eight-parameter shape as the first constructor, except
   * for a String in the sixth place where that one has a Boolean. A literal null there will not
   * compile.
   */
  public RegistrationRequest(String facebookUserToken, String facebookId, String email,
      String firstName, String lastName, String phone, String token, String inviteCode) {
    FacebookUserToken = facebookUserToken;
    FacebookId = facebookId;
    Email = email;
    FirstName = firstName;
    LastName = lastName;
    Phone = phone;
    Token = token;
    InviteCode = inviteCode;
  }

  /**
   * The only setter, so State can be filled after the constructors that leave it null.
   */
  public void setState(String state) {
    this.State = state;
  }
}
