/*
 * Formats a card number as it is typed. Once there are four or more characters, text starting with
 * 34 or 37 is grouped 4-6-5 and held to 17 characters including two spaces. Other text is grouped
 * in fours. Replacing the text inside afterTextChanged fires the watcher again, and that pass
 * changes nothing because the text is already formatted.
 */
package com.misazo.ridefare.utils;

import android.text.Editable;
import android.text.TextWatcher;

public class CreditCardTextWatcher implements TextWatcher {

    private final String AMEX1 = "34";
    private final String AMEX2 = "37";
    private static final int AMEX_MAX_LENGTH = 15;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // A space is only inserted before a following digit, so "1234" stays as it is and "12345"
        // becomes "1234 5".
        if (s.length() >= 4) {
            String firstTwo = s.subSequence(0, 2).toString();
            if (AMEX1.equals(firstTwo) || AMEX2.equals(firstTwo)) {
                if (s.length() > AMEX_MAX_LENGTH + 2) { //add two for the separator spaces
                    // Only the last character is removed, once per call, before regrouping.
                    s.delete(s.length() - 1, s.length());
                }
                formatAmex(s);
            } else {
                formatCard(s);
            }
        }
    }

    private void formatCard(Editable s) {
        String input = s.toString();
        // All non-digits, including the earlier spaces, are stripped and the text is regrouped
        // from scratch. Example: "1234 56789" becomes "1234 5678 9".
        String processed = input.replaceAll("\\D", "").replaceAll("(\\d{4})(?=\\d)", "$1 ");
        if (!input.equals(processed)) {
            s.replace(0, input.length(), processed);
        }
    }

    private void formatAmex(Editable s) {
        String input = s.toString();
        String processed = input.replaceAll("\\D", "")
                .replaceFirst("(\\d{4})(?=\\d)", "$1 ")
                .replaceFirst("(?<=\\d{4} )(\\d{6})(?=\\d)", "$1 ");
        // Without this equality check, s.replace would fire afterTextChanged again every time,
        // even when nothing changed.
        if (!input.equals(processed)) {
            s.replace(0, input.length(), processed);
        }
    }

}
