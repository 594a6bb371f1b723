/*
 * Accepts a string only when it is non-null and at least six characters long, so "abcde" fails and
 * "abcdef" passes.
 */
package com.misazo.dataservice.dataObjects.validation;

import com.misazo.dataservice.R;
import com.misazo.dataservice.dataObjects.abstractObjects.AbsValidation;

public class PasswordValidation extends AbsValidation<String> {
    @Override
    protected boolean checkIfValid(String object) {
        return object != null && object.length() >= 6;
    }

    @Override
    public Integer getMessageID() {
        return R.string.error_password;
    }
}
