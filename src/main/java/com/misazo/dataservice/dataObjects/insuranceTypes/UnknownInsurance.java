package com.misazo.dataservice.dataObjects.insuranceTypes;

import com.misazo.dataservice.dataObjects.abstractObjects.IInsurance;

/**
 * Any id the factory does not know.
 */
public class UnknownInsurance implements IInsurance {
    @Override
    public int getID() {
        return 0;
    }

    @Override
    public long getUploadSpeed() {
        return 30000;
    }
}
