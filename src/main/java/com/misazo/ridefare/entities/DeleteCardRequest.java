/*
 * Wraps the id of the credit card to delete as a request body.
 */
package com.misazo.ridefare.entities;

public class DeleteCardRequest {
    public String CreditCardId;

    public DeleteCardRequest(String creditCardId) {
        CreditCardId = creditCardId;
    }
}
