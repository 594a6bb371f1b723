/*
 * Describes the premium vehicle category, mapping it to the PREMIUM type constant and to the
 * resource IDs for its names, top-view images, gray and white icons, selected image, class label
 * and capacity. Parceling is left to AbsVehicleType, with the Parcel constructor and CREATOR only
 * routing back to this subclass.
 */
package com.misazo.dataservice.dataObjects.vehicleTypes;

import android.os.Parcel;
import android.os.Parcelable;

import com.misazo.dataservice.R;
import com.misazo.dataservice.dataObjects.abstractObjects.AbsVehicleType;

public class PremiumType extends AbsVehicleType {
    @Override
    public int getType() {
        return PREMIUM;
    }

    @Override
    public int getNameID() {
        return R.string.premium_name;
    }

    @Override
    public int getShortNameID() {
        return R.string.premium_short_name;
    }

    @Override
    public int getImageID() {
        return R.drawable.premium_top;
    }

    @Override
    public int getPreferredImageID() {
        return R.drawable.premium_top_preferred;
    }

    @Override
    public int getIconID() {
        return R.drawable.ic_cartype_elite_gray;
    }

    @Override
    public int getSelectedIconID() {
        return R.drawable.ic_cartype_elite_white;
    }

    @Override
    public int getSelectIcon() {
        return R.drawable.premium_selected;
    }

    @Override
    public int getClassID() {
        return R.string.premium_class;
    }

    @Override
    public int getCapacityID() {
        // Shares the standard capacity resource with StandardType, whereas PremiumSuvType uses the
        // SUV capacity.
        return R.integer.standard_capacity;
    }

    @Override
    public int describeContents() {
        // Zero tells the framework the parcel holds no file descriptors.
        return 0;
    }

    /***********************************************************************************************************
     * Parcelable Implementation
     ***********************************************************************************************************/

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // No subclass fields exist, so the write order is entirely the base class's and must match
        // what super(in) reads.
        super.writeToParcel(dest, flags);
    }

    public PremiumType() {
        super();
    }

    protected PremiumType(Parcel in) {
        super(in);
    }

    /**
     * Lets Android recreate a PremiumType, not a bare base object, when unparcelling.
     */
    public static final Parcelable.Creator<PremiumType> CREATOR = new Parcelable.Creator<PremiumType>() {
        @Override
        public PremiumType createFromParcel(Parcel source) {
            return new PremiumType(source);
        }

        @Override
        public PremiumType[] newArray(int size) {
            return new PremiumType[size];
        }
    };

}
