/*
 * Holds an access token, its type and expires_in, using the OAuth 2.0 token response field names.
 */
package com.misazo.ridefare.entities;

public class Token {
    public String access_token;
    public long expires_in;
    public String token_type;
}
