/*
 * Tags points with id 3 and uploads them every 5000 ms, or 5 seconds, the shortest period among
 * the insurance types shown.
 */
package com.misazo.dataservice.dataObjects.insuranceTypes;

import com.misazo.dataservice.dataObjects.abstractObjects.IInsurance;

/**
 * Carrying a passenger.
 */
public class InTripInsurance implements IInsurance {
    @Override
    public int getID() {
        return 3;
    }

    @Override
    public long getUploadSpeed() {
        return 5000;
    }
}
