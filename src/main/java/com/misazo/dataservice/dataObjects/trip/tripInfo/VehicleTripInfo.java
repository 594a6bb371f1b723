/*
 * Describes the vehicle assigned to a trip, read by Jackson from JSON and passed between Android
 * components as a Parcelable. As in TripInfo, the type arrives as an integer and becomes an
 * AbsVehicleType only on the first getVehicleType call, which then caches it. setVehicleType can
 * instead replace the cached object directly. writeToParcel and the Parcel constructor handle the
 * fields in one shared order.
 */
package com.misazo.dataservice.dataObjects.trip.tripInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.misazo.dataservice.dataObjects.abstractObjects.AbsVehicleType;
import com.misazo.dataservice.factories.VehicleTypeFactory;
import com.fasterxml.jackson.annotation.JsonProperty;

public class VehicleTripInfo implements Parcelable {
    @JsonProperty("VehicleId")
    private String id;
    @JsonProperty("Make")
    private String make;
    @JsonProperty("Model")
    private String model;
    @JsonProperty("Type")
    private int vehicleTypeInt;
    /**
     * Not read from JSON. It is either given through setVehicleType or built from vehicleTypeInt
     * on demand.
     */
    private AbsVehicleType vehicleType;
    @JsonProperty("ImageUrl")
    private String imgUrl;
    @JsonProperty("Plate")
    private String licensePlate;

    public VehicleTripInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public AbsVehicleType getVehicleType() {
        // The type is built only while the field is null, so a later setVehicleTypeInt leaves an
        // already cached or explicitly set type unchanged.
        if (vehicleType == null)
            vehicleType = new VehicleTypeFactory().getVehicleType(vehicleTypeInt);
        return vehicleType;
    }

    public void setVehicleType(AbsVehicleType vehicleType) {
        this.vehicleType = vehicleType;
    }

    public int getVehicleTypeInt() {
        return vehicleTypeInt;
    }

    public void setVehicleTypeInt(int vehicleTypeInt) {
        this.vehicleTypeInt = vehicleTypeInt;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.make);
        dest.writeString(this.model);
        dest.writeInt(this.vehicleTypeInt);
        // The cached type is written as it stands, possibly null, and is read back with
        // AbsVehicleType's class loader.
        dest.writeParcelable(this.vehicleType, flags);
        dest.writeString(this.imgUrl);
        dest.writeString(this.licensePlate);
    }

    public static final Parcelable.Creator<VehicleTripInfo> CREATOR = new Parcelable.Creator<VehicleTripInfo>() {
        @Override
        public VehicleTripInfo createFromParcel(Parcel source) {
            return new VehicleTripInfo(source);
        }

        @Override
        public VehicleTripInfo[] newArray(int size) {
            return new VehicleTripInfo[size];
        }
    };

    protected VehicleTripInfo(Parcel in) {
        this.id = in.readString();
        this.make = in.readString();
        this.model = in.readString();
        this.vehicleTypeInt = in.readInt();
        this.vehicleType = in.readParcelable(AbsVehicleType.class.getClassLoader());
        this.imgUrl = in.readString();
        this.licensePlate = in.readString();
    }
}
