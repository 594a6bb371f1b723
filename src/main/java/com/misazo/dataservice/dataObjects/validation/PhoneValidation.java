/*
 * Validates phone input against Android's phone pattern plus a fixed length, and supplies the
 * phone error resource.
 */
package com.misazo.dataservice.dataObjects.validation;

import android.util.Patterns;

import com.misazo.dataservice.R;
import com.misazo.dataservice.dataObjects.abstractObjects.AbsValidation;

public class PhoneValidation extends AbsValidation<String> {
    @Override
    protected boolean checkIfValid(String object) {
        // Both tests must hold: "(555) 123-4567" matches the pattern and has 14 characters, while
        // "5551234567" matches but fails on length.
        return Patterns.PHONE.matcher(object).matches() && object.length() == 14;
    }

    @Override
    public Integer getMessageID() {
        return R.string.error_phone;
    }
}
