/*
 * Holds one trip's data, filled by Jackson from JSON with capitalized property names and passed
 * between Android components as a Parcelable. Date fields arrive as strings and are parsed by
 * DateFormatStrings.getDate inside their annotated setters. The vehicle type arrives as an integer
 * and becomes an AbsVehicleType object only when getVehicleType is first called. writeToParcel and
 * the Parcel constructor must handle the same fields in the same order, because a Parcel carries
 * no field names. goToNextStep moves the integer status forward, and getDate exposes the start
 * time to IDate callers.
 */
package com.misazo.dataservice.dataObjects.trip.tripInfo;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.misazo.dataservice.dataObjects.abstractObjects.AbsVehicleType;
import com.misazo.dataservice.dataObjects.appInfo.DateFormatStrings;
import com.misazo.dataservice.dataObjects.trip.FareLocation;
import com.misazo.dataservice.dataObjects.users.Driver;
import com.misazo.dataservice.dataObjects.users.Passenger;
import com.misazo.dataservice.factories.VehicleTypeFactory;
import com.misazo.dataservice.interfaces.IDate;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

public class TripInfo implements Parcelable, IDate {
    @JsonProperty("TripId")
    private int tripID;
    @JsonProperty("TripStatus")
    private int tripStatus;
    @JsonProperty("RequestType")
    private int requestType;
    @JsonProperty("RequestedVehicleType")
    private int vehicleTypeInt;
    /**
     * Not mapped from JSON. getVehicleType builds it from vehicleTypeInt and caches it, and it can
     * also be restored as is from a parcel.
     */
    private AbsVehicleType vehicleType;
    /**
     * This date and the next three have no field annotation, so Jackson fills them only through
     * the string setters below.
     */
    private Date startTime;
    @Nullable
    private Date autoTripStartTime;
    @Nullable
    private Date endTime;
    @Nullable
    private Date expireTime;
    @JsonProperty("Driver")
    @Nullable
    private Driver driver;
    @JsonProperty("Passenger")
    private Passenger passenger;
    @JsonProperty("PickupLocation")
    private FareLocation pickupLocation;
    @JsonProperty("DestinationLocation")
    @Nullable
    private FareLocation destinationLocation;
    @JsonProperty("VehicleTripInfo")
    @Nullable
    private VehicleTripInfo vehicleTripInfo;
    @JsonProperty("DriverIsPreferred")
    private boolean driverIsPreferred;
    /**
     * Boxed so that a missing requested driver can be null, which is why it is parcelled with
     * writeValue rather than writeInt.
     */
    @JsonProperty("RequestedDriverId")
    @Nullable
    private Integer requestedDriverID;
    @JsonProperty("Transaction")
    @Nullable
    private Transaction transaction;
    @JsonProperty("IsExpired")
    private boolean expiredTrip;
    @JsonProperty("AdditionalRequestInformation")
    @Nullable
    private String additionRequestInformation;

    public TripInfo() {
    }

    public int getTripID() {
        return tripID;
    }

    public void setTripID(int tripID) {
        this.tripID = tripID;
    }

    public int getTripStatus() {
        return tripStatus;
    }

    public void setTripStatus(int tripStatus) {
        this.tripStatus = tripStatus;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public AbsVehicleType getVehicleType() {
        // The type is built only while the field is null, so the factory runs at most once per
        // instance, and a type restored from a parcel is reused without conversion.
        if (vehicleType == null)
            vehicleType = new VehicleTypeFactory().getVehicleType(vehicleTypeInt);

        return vehicleType;
    }

    public int getVehicleTypeInt() {
        return vehicleTypeInt;
    }

    /**
     * The cached vehicleType is rebuilt only while it is null, so set this before the first
     * getVehicleType call if both must agree.
     */
    public void setVehicleTypeInt(int vehicleTypeInt) {
        this.vehicleTypeInt = vehicleTypeInt;
    }

    /**
     * Formats startTime with the shared timeDateFormat, so startTime must already be set by
     * setStartTime or by the parcel.
     */
    public String getPickupTime() {
        return DateFormatStrings.timeDateFormat.format(startTime);
    }

    public Date getStartTime() {
        return startTime;
    }

    @JsonProperty("StartTime")
    public void setStartTime(String startTime) {
        this.startTime = DateFormatStrings.getDate(startTime);
    }

    public Date getAutoTripStartTime() {
        return autoTripStartTime;
    }

    @JsonProperty("AutoTripStartTime")
    public void setAutoTripStartTime(String autoTripStartTime) {
        this.autoTripStartTime = DateFormatStrings.getDate(autoTripStartTime);
    }

    public Date getEndTime() {
        return endTime;
    }

    @JsonProperty("EndTime")
    public void setEndTime(String endTime) {
        this.endTime = DateFormatStrings.getDate(endTime);
    }

    public Date getExpireTime() {
        return expireTime;
    }

    @JsonProperty("ExpireTime")
    public void setExpireTime(String expireTime) {
        this.expireTime = DateFormatStrings.getDate(expireTime);
    }

    public Driver getDriver() {
        return driver;
    }

    public void setDriver(Driver driver) {
        this.driver = driver;
    }

    public Passenger getPassenger() {
        return passenger;
    }

    public void setPassenger(Passenger passenger) {
        this.passenger = passenger;
    }

    public FareLocation getPickupLocation() {
        return pickupLocation;
    }

    public void setPickupLocation(FareLocation pickupLocation) {
        this.pickupLocation = pickupLocation;
    }

    public FareLocation getDestinationLocation() {
        return destinationLocation;
    }

    public void setDestinationLocation(FareLocation destinationLocation) {
        this.destinationLocation = destinationLocation;
    }

    public VehicleTripInfo getVehicleTripInfo() {
        return vehicleTripInfo;
    }

    public void setVehicleTripInfo(VehicleTripInfo vehicleTripInfo) {
        this.vehicleTripInfo = vehicleTripInfo;
    }

    public boolean isDriverIsPreferred() {
        return driverIsPreferred;
    }

    public void setDriverIsPreferred(boolean driverIsPreferred) {
        this.driverIsPreferred = driverIsPreferred;
    }

    public Integer getRequestedDriverID() {
        return requestedDriverID;
    }

    public void setRequestedDriverID(Integer requestedDriverID) {
        this.requestedDriverID = requestedDriverID;
    }

    public Transaction getTransaction() {
        return transaction;
    }

    public void setTransaction(Transaction transaction) {
        this.transaction = transaction;
    }

    public boolean isExpiredTrip() {
        return expiredTrip;
    }

    public void setExpiredTrip(boolean expiredTrip) {
        this.expiredTrip = expiredTrip;
    }

    public String getAdditionRequestInformation() {
        return additionRequestInformation;
    }

    public void setAdditionRequestInformation(String additionRequestInformation) {
        this.additionRequestInformation = additionRequestInformation;
    }

    // Advances the status by one step for statuses 2 through 5; other statuses are left unchanged.
    public void goToNextStep() {
        // Each call moves at most one step, so going from 2 to 6 takes four calls; a trip at 6, or
        // at any value outside 2 through 5, keeps its status.
        switch (tripStatus) {
            case 2:
                tripStatus = 3;
                break;
            case 3:
                tripStatus = 4;
                break;
            case 4:
                tripStatus = 5;
                break;
            case 5:
                tripStatus = 6;
                break;
        }
    }

    @Override
    public Date getDate() {
        return startTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.tripID);
        dest.writeInt(this.tripStatus);
        dest.writeInt(this.requestType);
        dest.writeInt(this.vehicleTypeInt);
        dest.writeParcelable(this.vehicleType, flags);
        // A null date is written as -1, which the constructor turns back into null, so a Date
        // lying exactly -1 ms from the epoch would also come back as null.
        dest.writeLong(this.startTime != null ? this.startTime.getTime() : -1);
        dest.writeLong(this.autoTripStartTime != null ? this.autoTripStartTime.getTime() : -1);
        dest.writeLong(this.endTime != null ? this.endTime.getTime() : -1);
        dest.writeLong(this.expireTime != null ? this.expireTime.getTime() : -1);
        dest.writeParcelable(this.driver, flags);
        dest.writeParcelable(this.passenger, flags);
        dest.writeParcelable(this.pickupLocation, flags);
        dest.writeParcelable(this.destinationLocation, flags);
        dest.writeParcelable(this.vehicleTripInfo, flags);
        // The boolean travels as one byte, 1 or 0, and is read back as true for any nonzero byte.
        dest.writeByte(this.driverIsPreferred ? (byte) 1 : (byte) 0);
        // writeValue writes a type tag before the value, which lets a null Integer travel and be
        // restored as null.
        dest.writeValue(this.requestedDriverID);
        dest.writeParcelable(this.transaction, flags);
        dest.writeByte(this.expiredTrip ? (byte) 1 : (byte) 0);
        dest.writeString(this.additionRequestInformation);
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel, and newArray supplies
     * typed arrays of the given size.
     */
    public static final Parcelable.Creator<TripInfo> CREATOR = new Parcelable.Creator<TripInfo>() {
        @Override
        public TripInfo createFromParcel(Parcel source) {
            return new TripInfo(source);
        }

        @Override
        public TripInfo[] newArray(int size) {
            return new TripInfo[size];
        }
    };

    protected TripInfo(Parcel in) {
        this.tripID = in.readInt();
        this.tripStatus = in.readInt();
        this.requestType = in.readInt();
        this.vehicleTypeInt = in.readInt();
        // This may be null if getVehicleType was never called before parcelling, and
        // getVehicleType then rebuilds it from vehicleTypeInt.
        this.vehicleType = in.readParcelable(AbsVehicleType.class.getClassLoader());
        long tmpStartTime = in.readLong();
        this.startTime = tmpStartTime == -1 ? null : new Date(tmpStartTime);
        long tmpAutoTripStartTime = in.readLong();
        this.autoTripStartTime = tmpAutoTripStartTime == -1 ? null : new Date(tmpAutoTripStartTime);
        long tmpEndTime = in.readLong();
        this.endTime = tmpEndTime == -1 ? null : new Date(tmpEndTime);
        long tmpExpireTime = in.readLong();
        this.expireTime = tmpExpireTime == -1 ? null : new Date(tmpExpireTime);
        this.driver = in.readParcelable(Driver.class.getClassLoader());
        this.passenger = in.readParcelable(Passenger.class.getClassLoader());
        this.pickupLocation = in.readParcelable(FareLocation.class.getClassLoader());
        this.destinationLocation = in.readParcelable(FareLocation.class.getClassLoader());
        this.vehicleTripInfo = in.readParcelable(VehicleTripInfo.class.getClassLoader());
        this.driverIsPreferred = in.readByte() != 0;
        // readValue returns an Object, so it is cast back to Integer, and it stays null when a
        // null was written.
        this.requestedDriverID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.transaction = in.readParcelable(Transaction.class.getClassLoader());
        this.expiredTrip = in.readByte() != 0;
        this.additionRequestInformation = in.readString();
    }
}
