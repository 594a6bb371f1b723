package com.misazo.ridefare.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps digits out of a text field, as in a name.
 */
public class NumbersFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            if (!Character.isDigit(source.charAt(i))) {
                kept.append(source.charAt(i));
            }
        }
        // null keeps the input unchanged.
        return kept.length() == end - start ? null : kept;
    }
}
