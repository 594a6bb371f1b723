/*
 * Copies ten string fields from a FareCreditCard into public fields when it is built. A later
 * setter call on the card does not change a body already built. A null card throws
 * NullPointerException at the first getter.
 */
package com.misazo.ridefare.entities;

/**
 * Body of UpdateCard: the card's id with the values the edit form changes.
 */
public class UpdateCardPost {
    public String CreditCardId;
    public String Name;
    public String ExpirationMonth;
    public String ExpirationYear;
    public String AddressLine1;
    public String AddressLine2;
    public String AddressCity;
    public String AddressState;
    public String AddressZip;
    public String AddressCountry;

    public UpdateCardPost(FareCreditCard card) {
        CreditCardId = card.getCreditCardId();
        Name = card.getName();
        ExpirationMonth = card.getExpirationMonth();
        ExpirationYear = card.getExpirationYear();
        AddressLine1 = card.getAddressLine1();
        AddressLine2 = card.getAddressLine2();
        AddressCity = card.getAddressCity();
        AddressState = card.getAddressState();
        AddressZip = card.getAddressZip();
        AddressCountry = card.getAddressCountry();
    }
}
