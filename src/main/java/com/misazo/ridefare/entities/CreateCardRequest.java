/*
 * Wraps a card token and whether that card should become the default.
 */
package com.misazo.ridefare.entities;

public class CreateCardRequest {
    public String Token;
    public boolean IsDefault;

    public CreateCardRequest(String token, boolean isDefault) {
        Token = token;
        IsDefault = isDefault;
    }
}
