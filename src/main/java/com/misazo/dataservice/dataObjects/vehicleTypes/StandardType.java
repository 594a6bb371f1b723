/*
 * Describes the standard vehicle category through fixed resource lookups: its type constant,
 * names, top-view images, icons, selected image, class label and capacity. Instances carry no
 * state of their own; parcel writing and reading both go through AbsVehicleType.
 */
package com.misazo.dataservice.dataObjects.vehicleTypes;

import android.os.Parcel;
import android.os.Parcelable;

import com.misazo.dataservice.R;
import com.misazo.dataservice.dataObjects.abstractObjects.AbsVehicleType;

public class StandardType extends AbsVehicleType {
    @Override
    public int getType() {
        // STANDARD comes from AbsVehicleType and differs from the PREMIUM, SUV and PREMIUM_SUV
        // values the sibling classes return, so callers can tell categories apart by this number.
        return STANDARD;
    }

    @Override
    public int getNameID() {
        return R.string.standard_name;
    }

    @Override
    public int getShortNameID() {
        return R.string.standard_short_name;
    }

    @Override
    public int getImageID() {
        return R.drawable.standard_top;
    }

    @Override
    public int getPreferredImageID() {
        return R.drawable.standard_top_preferred;
    }

    @Override
    public int getIconID() {
        return R.drawable.ic_cartype_fare_gray;
    }

    @Override
    public int getSelectedIconID() {
        return R.drawable.ic_cartype_fare_white;
    }

    @Override
    public int getSelectIcon() {
        return R.drawable.standard_selected;
    }

    @Override
    public int getClassID() {
        return R.string.standard_class;
    }

    @Override
    public int getCapacityID() {
        // A resource ID for the capacity value, shared with PremiumType.
        return R.integer.standard_capacity;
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
        // Only base-class data is written; adding a field here would need a matching read in the
        // Parcel constructor, in the same order.
        super.writeToParcel(dest, flags);
    }

    public StandardType() {
        super();
    }

    protected StandardType(Parcel in) {
        super(in);
    }

    /**
     * newArray supplies a correctly typed array when the framework reads an array of StandardType
     * objects.
     */
    public static final Parcelable.Creator<StandardType> CREATOR = new Parcelable.Creator<StandardType>() {
        @Override
        public StandardType createFromParcel(Parcel source) {
            return new StandardType(source);
        }

        @Override
        public StandardType[] newArray(int size) {
            return new StandardType[size];
        }
    };
}
