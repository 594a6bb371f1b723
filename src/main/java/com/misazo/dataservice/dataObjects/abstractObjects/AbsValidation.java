/*
 * Holds the result of checking an object: setObject runs the subclass check and stores the result,
 * and isValid stays false until then.
 */
package com.misazo.dataservice.dataObjects.abstractObjects;

import android.support.annotation.StringRes;

abstract public class AbsValidation<T> {

    protected boolean isValid = false;
    public AbsValidation(){}

    abstract protected boolean checkIfValid(T t);
    abstract public @StringRes Integer getMessageID();

    public void setObject(T t)
    {
        isValid = checkIfValid(t);
    }

    public boolean isValid() {
        return isValid;
    }
}
