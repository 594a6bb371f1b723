/*
 * Checks that a string fully matches Android's built-in email address pattern, and supplies the
 * string resource shown when it does not.
 */
package com.misazo.dataservice.dataObjects.validation;

import android.util.Patterns;

import com.misazo.dataservice.R;
import com.misazo.dataservice.dataObjects.abstractObjects.AbsValidation;

public class EmailValidation extends AbsValidation<String> {
    @Override
    protected boolean checkIfValid(String object) {
        return Patterns.EMAIL_ADDRESS.matcher(object).matches();
    }

    @Override
    public Integer getMessageID() {
        return R.string.error_email;
    }
}
