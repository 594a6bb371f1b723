// Stand-in for Stripe Android (com.stripe.android.model.Card), a billing service that is not rebuilt: a card as the
// payment form filled it in. Its checks are real, since the form relies on them: the number passes the Luhn check
// and has its brand's length (American Express 15 digits, Diners Club 14, others 16), the expiry is a month of this
// year or later, and the security code has 4 digits for American Express, 3 for others. The token made from it
// carries the expiry, holder and billing address to the app's backend, as Stripe hands a token's card on.
package com.stripe.android.model;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Card {
    private final String number;
    private final Integer expMonth;
    private final Integer expYear;
    private final String cvc;
    /** The expiry, holder and billing address under the names the app's backend keeps a card by: the token carries them. */
    final Map<String, Object> details = new LinkedHashMap<>();

    public Card(String number, Integer expMonth, Integer expYear, String cvc) {
        this.number = number == null ? null : number.replaceAll("[\\s-]", "");
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvc = cvc == null ? null : cvc.trim();
        details.put("ExpirationMonth", expMonth);
        details.put("ExpirationYear", expYear);
    }

    public boolean validateNumber() {
        if (number == null || !number.matches("[0-9]+")) return false;
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            sum += digit;
        }
        int length = isAmericanExpress() ? 15 : number.matches("3(0[0-59]|[689]).*") ? 14 : 16;
        return sum % 10 == 0 && number.length() == length;
    }

    public boolean validateExpiryDate() {
        if (expMonth == null || expMonth < 1 || expMonth > 12 || expYear == null || expYear < 0) return false;
        Calendar now = Calendar.getInstance();
        int year = expYear < 100 ? now.get(Calendar.YEAR) / 100 * 100 + expYear : expYear;
        return year > now.get(Calendar.YEAR) || year == now.get(Calendar.YEAR) && expMonth >= now.get(Calendar.MONTH) + 1;
    }

    public boolean validateCVC() {
        return cvc != null && cvc.matches("[0-9]+") && cvc.length() == (isAmericanExpress() ? 4 : 3);
    }

    public String getLast4() {
        return number == null || number.length() < 4 ? number : number.substring(number.length() - 4);
    }

    private boolean isAmericanExpress() {
        return number != null && (number.startsWith("34") || number.startsWith("37"));
    }

    public void setName(String name) {
        details.put("Name", name);
    }

    public void setAddressLine1(String addressLine1) {
        details.put("AddressLine1", addressLine1);
    }

    public void setAddressLine2(String addressLine2) {
        details.put("AddressLine2", addressLine2);
    }

    public void setAddressCity(String addressCity) {
        details.put("AddressCity", addressCity);
    }

    public void setAddressState(String addressState) {
        details.put("AddressState", addressState);
    }

    public void setAddressZip(String addressZip) {
        details.put("AddressZip", addressZip);
    }

    public void setAddressCountry(String addressCountry) {
        details.put("AddressCountry", addressCountry);
    }
}
