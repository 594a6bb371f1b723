/*
 * Maps an integer vehicle type code to a new AbsVehicleType subclass, building a fresh object on
 * every call.
 */
package com.misazo.dataservice.factories;

import com.misazo.dataservice.dataObjects.abstractObjects.AbsVehicleType;
import com.misazo.dataservice.dataObjects.vehicleTypes.PremiumSuvType;
import com.misazo.dataservice.dataObjects.vehicleTypes.PremiumType;
import com.misazo.dataservice.dataObjects.vehicleTypes.StandardType;
import com.misazo.dataservice.dataObjects.vehicleTypes.SuvType;

public class VehicleTypeFactory {
    public AbsVehicleType getVehicleType(int type) {
        AbsVehicleType returnType;
        // The case labels are AbsVehicleType constants, so they must stay distinct compile-time
        // constants for this switch to compile.
        switch (type) {
            case AbsVehicleType.SUV:
                returnType = new SuvType();
                break;
            case AbsVehicleType.PREMIUM:
                returnType = new PremiumType();
                break;
            case AbsVehicleType.PREMIUM_SUV:
                returnType = new PremiumSuvType();
                break;
            // Any code that matches none of the three constants above yields StandardType rather
            // than null.
            default:
                returnType = new StandardType();
                break;
        }
        return returnType;
    }
}
