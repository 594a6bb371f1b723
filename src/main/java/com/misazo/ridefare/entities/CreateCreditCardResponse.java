/*
 * Holds a single private payment summary id and no other state.
 */
package com.misazo.ridefare.entities;

public class CreateCreditCardResponse {

    private int PaymentSummaryId;
}
