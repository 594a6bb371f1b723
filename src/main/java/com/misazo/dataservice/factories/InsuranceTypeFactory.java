/*
 * Maps an integer insurance code to a new IInsurance object, building a fresh instance on every
 * call with no caching or shared state.
 */
package com.misazo.dataservice.factories;

import com.misazo.dataservice.dataObjects.abstractObjects.IInsurance;
import com.misazo.dataservice.dataObjects.insuranceTypes.EnRouteInsurance;
import com.misazo.dataservice.dataObjects.insuranceTypes.InTripInsurance;
import com.misazo.dataservice.dataObjects.insuranceTypes.OffDutyInsurance;
import com.misazo.dataservice.dataObjects.insuranceTypes.TrollingInsurance;
import com.misazo.dataservice.dataObjects.insuranceTypes.UnknownInsurance;

public class InsuranceTypeFactory {
    public IInsurance getInsuranceType(int type) {
        IInsurance returnType;
        // Codes 1, 2, 3 and -1 each have their own type, and every other value, including 0, falls
        // to the default.
        switch (type) {
            case 1:
                returnType = new TrollingInsurance();
                break;
            case 2:
                returnType = new EnRouteInsurance();
                break;
            case 3:
                returnType = new InTripInsurance();
                break;
            case -1:
                returnType = new OffDutyInsurance();
                break;
            // Example: getInsuranceType(4) or getInsuranceType(0) returns an UnknownInsurance, so
            // callers never receive null.
            default:
                returnType = new UnknownInsurance();
                break;
        }
        return returnType;
    }
}
