/*
 * Accepts a string only when it is non-null and has at least one character, so whitespace-only
 * text passes; otherwise supplies the blank-field error.
 */
package com.misazo.dataservice.dataObjects.validation;

import com.misazo.dataservice.R;
import com.misazo.dataservice.dataObjects.abstractObjects.AbsValidation;

public class NameValidation extends AbsValidation<String> {
    @Override
    protected boolean checkIfValid(String object) {
        return (object != null && object.length() > 0);
    }

    @Override
    public Integer getMessageID() {
        return R.string.error_blank;
    }
}
