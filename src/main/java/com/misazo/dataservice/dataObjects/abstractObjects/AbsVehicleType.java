/*
 * Base for the vehicle classes, each of which supplies its type code and resource ids for names,
 * capacity and icons. The four codes are the int constants here. getListOfVehicles builds one
 * fresh instance of each for selection, with the standard type preselected. The selected flag is
 * the only state in this class, and parceling writes nothing for it.
 */
package com.misazo.dataservice.dataObjects.abstractObjects;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.support.annotation.IntegerRes;
import android.support.annotation.StringRes;

import com.misazo.dataservice.dataObjects.vehicleTypes.PremiumSuvType;
import com.misazo.dataservice.dataObjects.vehicleTypes.PremiumType;
import com.misazo.dataservice.dataObjects.vehicleTypes.StandardType;
import com.misazo.dataservice.dataObjects.vehicleTypes.SuvType;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Unknown JSON properties are ignored when Jackson reads a subclass.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
abstract public class AbsVehicleType implements Parcelable {

    abstract public int getType();
    abstract @StringRes public int getNameID();
    abstract @StringRes public int getClassID();
    abstract @StringRes public int getShortNameID();
    abstract @DrawableRes public int getSelectIcon();
    abstract @IntegerRes public int getCapacityID();
    abstract @DrawableRes public int getIconID();
    abstract @DrawableRes public int getImageID();
    abstract @DrawableRes public int getPreferredImageID();
    abstract @DrawableRes public int getSelectedIconID();

    private boolean isSelected = false;

    public static final int STANDARD = 1;
    public static final int PREMIUM = 2;
    public static final int PREMIUM_SUV = 3;
    public static final int SUV = 4;

    /**
     * The order is Standard, SUV, Premium, Premium SUV, which is not the numeric order of the
     * codes. Each call returns new objects, so selections are not shared between lists.
     */
    public static List<AbsVehicleType> getListOfVehicles() {

            List<AbsVehicleType> list = new ArrayList<>();
            AbsVehicleType temp = new StandardType();
            // the standard type starts out selected
            temp.setSelected(true);
            list.add(temp);
            temp = new SuvType();
            list.add(temp);
            temp = new PremiumType();
            list.add(temp);
            temp = new PremiumSuvType();
            list.add(temp);


            return list;

    }

    /**
     * Source-only retention: the annotation lets lint check int arguments against the four codes
     * and is absent at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STANDARD, PREMIUM, PREMIUM_SUV,SUV})
    public @interface TYPE {}

    public AbsVehicleType() {
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, and the Parcel constructor reads nothing, so an instance rebuilt from a
     * parcel has isSelected false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected AbsVehicleType(Parcel in) {
    }
}
