package com.misazo.dataservice.dataObjects.insuranceTypes;

import com.misazo.dataservice.dataObjects.abstractObjects.IInsurance;

/**
 * On the way to pick up a passenger.
 */
public class EnRouteInsurance implements IInsurance {
    @Override
    public int getID() {
        return 2;
    }

    @Override
    public long getUploadSpeed() {
        return 10000;
    }
}
