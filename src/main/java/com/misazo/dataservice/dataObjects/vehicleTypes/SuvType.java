/*
 * Describes the SUV vehicle category by returning the SUV type constant and the resource IDs for
 * its names, images, icons, class label and capacity. Parcel support mirrors the other vehicle
 * types, passing everything to AbsVehicleType.
 */
package com.misazo.dataservice.dataObjects.vehicleTypes;

import android.os.Parcel;
import android.os.Parcelable;

import com.misazo.dataservice.R;
import com.misazo.dataservice.dataObjects.abstractObjects.AbsVehicleType;

public class SuvType extends AbsVehicleType {
    @Override
    public int getType() {
        return SUV;
    }

    @Override
    public int getNameID() {
        return R.string.suv_name;
    }

    @Override
    public int getShortNameID() {
        return R.string.suv_short_name;
    }

    @Override
    public int getImageID() {
        // Uses the same top-view drawables as PremiumSuvType; the icons and selected image differ.
        return R.drawable.standard_suv_top;
    }

    @Override
    public int getPreferredImageID() {
        return R.drawable.standard_suv_top_preferred;
    }

    @Override
    public int getIconID() {
        return R.drawable.ic_cartype_fareplus_gray;
    }

    @Override
    public int getSelectedIconID() {
        return R.drawable.ic_cartype_fareplus_white;
    }

    @Override
    public int getSelectIcon() {
        return R.drawable.standard_suv_selected;
    }

    @Override
    public int getClassID() {
        return R.string.suv_class;
    }

    @Override
    public int getCapacityID() {
        // A resource ID for the capacity, shared with PremiumSuvType.
        return R.integer.suv_capacity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /***********************************************************************************************************
     * Parcelable Implementation
     ***********************************************************************************************************/

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Delegates entirely to the base class, which also defines what super(in) expects to read.
        super.writeToParcel(dest, flags);
    }

    public SuvType() {
        super();
    }

    protected SuvType(Parcel in) {
        super(in);
    }

    /**
     * Required static field through which Android unparcels a SuvType and allocates SuvType
     * arrays.
     */
    public static final Parcelable.Creator<SuvType> CREATOR = new Parcelable.Creator<SuvType>() {
        @Override
        public SuvType createFromParcel(Parcel source) {
            return new SuvType(source);
        }

        @Override
        public SuvType[] newArray(int size) {
            return new SuvType[size];
        }
    };
}
