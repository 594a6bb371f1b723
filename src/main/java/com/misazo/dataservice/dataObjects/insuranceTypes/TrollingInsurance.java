/*
 * Reports id 1 with a 30000 ms upload period, 30 seconds, the same period UnknownInsurance uses
 * for unknown ids.
 */
package com.misazo.dataservice.dataObjects.insuranceTypes;

import com.misazo.dataservice.dataObjects.abstractObjects.IInsurance;

/**
 * Online and waiting for a request.
 */
public class TrollingInsurance implements IInsurance {
    @Override
    public int getID() {
        return 1;
    }

    @Override
    public long getUploadSpeed() {
        return 30000;
    }
}
