/*
 * Reports id -1 and an upload period of 60000 ms, which is one minute and the longest of the
 * insurance types shown.
 */
package com.misazo.dataservice.dataObjects.insuranceTypes;

import com.misazo.dataservice.dataObjects.abstractObjects.IInsurance;

/**
 * Offline: no points are recorded.
 */
public class OffDutyInsurance implements IInsurance {
    @Override
    public int getID() {
        return -1;
    }

    @Override
    public long getUploadSpeed() {
        return 60000;
    }
}
