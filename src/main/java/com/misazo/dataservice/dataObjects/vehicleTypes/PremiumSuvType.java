/*
 * Describes the premium SUV vehicle category by returning its type constant and the string,
 * drawable and integer resource IDs used for its names, images, icons, class label and capacity.
 * Parcel handling is delegated wholly to AbsVehicleType, so only base-class state crosses a
 * Parcel.
 */
package com.misazo.dataservice.dataObjects.vehicleTypes;

import android.os.Parcel;
import android.os.Parcelable;

import com.misazo.dataservice.R;
import com.misazo.dataservice.dataObjects.abstractObjects.AbsVehicleType;

public class PremiumSuvType extends AbsVehicleType {
    @Override
    public int getType() {
        return PREMIUM_SUV;
    }

    @Override
    public int getNameID() {
        return R.string.premium_suv_name;
    }

    @Override
    public int getShortNameID() {
        return R.string.premium_suv_short_name;
    }

    @Override
    public int getImageID() {
        // The top-view images are the same ones SuvType returns; the icons, selected image and
        // class label set the two apart.
        return R.drawable.standard_suv_top;
    }

    @Override
    public int getPreferredImageID() {
        return R.drawable.standard_suv_top_preferred;
    }

    @Override
    public int getIconID() {
        return R.drawable.ic_cartype_eliteplus_gray;
    }

    @Override
    public int getSelectedIconID() {
        return R.drawable.ic_cartype_eliteplus_white;
    }

    @Override
    public int getSelectIcon() {
        return R.drawable.premium_suv_selected;
    }

    @Override
    public int getClassID() {
        return R.string.premium_suv_class;
    }

    @Override
    public int getCapacityID() {
        // Returns a resource ID, not a count; Resources.getInteger resolves it, and the value is
        // shared with SuvType.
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
        // Writes nothing of its own, so the Parcel constructor can rely on super(in) alone to read
        // back what was written.
        super.writeToParcel(dest, flags);
    }

    public PremiumSuvType() {
        super();
    }

    protected PremiumSuvType(Parcel in) {
        super(in);
    }

    /**
     * Android reads this static CREATOR to rebuild a PremiumSuvType from a Parcel, keeping the
     * concrete subclass on the way back.
     */
    public static final Parcelable.Creator<PremiumSuvType> CREATOR = new Parcelable.Creator<PremiumSuvType>() {
        @Override
        public PremiumSuvType createFromParcel(Parcel source) {
            return new PremiumSuvType(source);
        }

        @Override
        public PremiumSuvType[] newArray(int size) {
            return new PremiumSuvType[size];
        }
    };
}
