/*
 * Holds a trip request that is sent as JSON and passed between Android components as a Parcel.
 * Jackson maps each field to its capitalised JSON key. Under NON_NULL it drops any reference field
 * that is null, while the primitive vehicle type is always written. Instances come from the no-arg
 * constructor plus setters, from the Builder, or from CREATOR when unparcelling. writeToParcel and
 * the Parcel constructor must keep the same field order, and both encode a null Date as -1
 * milliseconds.
 */
package com.misazo.dataservice.dataObjects.trip;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestPostBody implements Parcelable {
    @JsonProperty("RequestLocation")
    FareLocation requestLocation;

    @JsonProperty("DestinationLocation")
    FareLocation destinationLocation;

    @JsonProperty("VehicleType")
    private int vehicleType;

    @Nullable
    @JsonProperty("AdditionalInformation")
    String additionalInformation;

    /**
     * The pattern adds four literal zeros after the three millisecond digits, so 45.123 seconds is
     * written as 45.1230000 followed by the zone offset. Parsing needs those four zeros to be
     * present. Locale and timezone defer to the mapper's defaults.
     */
    @Nullable
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'0000'Z", locale = "##default", timezone = "##default")
    @JsonProperty("ScheduledTime")
    Date scheduledTime;

    @Nullable
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'0000'Z", locale = "##default", timezone = "##default")
    @JsonProperty("RequestCreatedTime")
    private Date requestCreatedTime;

    @Nullable
    @JsonProperty("PricingToken")
    private String pricingToken;

    /**
     * Boxed so the key can be absent: NON_NULL leaves a null out of the JSON, and null survives
     * the Parcel through writeValue/readValue.
     */
    @JsonProperty("PreferredDriverId")
    private Integer preferredDriverID = null;

    public RequestPostBody() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, and changing either side alone
     * shifts every later read. A long of -1 becomes a null Date, so a Date whose getTime() is -1
     * also comes back as null.
     */
    protected RequestPostBody(Parcel in) {
        requestLocation = in.readParcelable(FareLocation.class.getClassLoader());
        destinationLocation = in.readParcelable(FareLocation.class.getClassLoader());
        vehicleType = in.readInt();
        preferredDriverID = (Integer) in.readValue(Integer.class.getClassLoader());
        long tmpScheduledTime = in.readLong();
        scheduledTime = tmpScheduledTime == -1 ? null : new Date(tmpScheduledTime);
        additionalInformation = in.readString();
        long tmpRequestCreatedTime = in.readLong();
        requestCreatedTime = tmpRequestCreatedTime != -1 ? new Date(tmpRequestCreatedTime) : null;
        pricingToken = in.readString();
    }

    /**
     * Copies six of the Builder's fields through the setters. pricingToken and requestCreatedTime
     * stay null after build() and must be set through their own setters if needed.
     */
    private RequestPostBody(Builder builder) {
        setRequestLocation(builder.requestLocation);
        setDestinationLocation(builder.destinationLocation);
        setVehicleType(builder.vehicleType);
        setPreferredDriverID(builder.preferredDriverID);
        setScheduledTime(builder.scheduledTime);
        setAdditionalInformation(builder.additionalInformation);
    }

    public static final Creator<RequestPostBody> CREATOR = new Creator<RequestPostBody>() {
        @Override
        public RequestPostBody createFromParcel(Parcel in) {
            return new RequestPostBody(in);
        }

        @Override
        public RequestPostBody[] newArray(int size) {
            return new RequestPostBody[size];
        }
    };

    public FareLocation getRequestLocation() {
        return requestLocation;
    }

    public void setRequestLocation(FareLocation requestLocation) {
        this.requestLocation = requestLocation;
    }

    public FareLocation getDestinationLocation() {
        return destinationLocation;
    }

    public void setDestinationLocation(FareLocation destinationLocation) {
        this.destinationLocation = destinationLocation;
    }

    public int getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(int vehicleType) {
        this.vehicleType = vehicleType;
    }

    public Integer getPreferredDriverID() {
        return preferredDriverID;
    }

    public void setPreferredDriverID(Integer preferredDriverID) {
        this.preferredDriverID = preferredDriverID;
    }

    @Nullable
    public Date getScheduledTime() {
        return scheduledTime;
    }

    public void setScheduledTime(@Nullable Date scheduledTime) {
        this.scheduledTime = scheduledTime;
    }

    @Nullable
    public String getAdditionalInformation() {
        return additionalInformation;
    }

    public void setAdditionalInformation(@Nullable String additionalInformation) {
        this.additionalInformation = additionalInformation;
    }

    @Nullable
    public String getPricingToken() {
        return pricingToken;
    }

    public void setPricingToken(@Nullable String pricingToken) {
        this.pricingToken = pricingToken;
    }

    @Nullable
    public Date getRequestCreatedTime() {
        return requestCreatedTime;
    }

    public void setRequestCreatedTime(@Nullable Date requestCreatedTime) {
        this.requestCreatedTime = requestCreatedTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name so readParcelable can rebuild the FareLocation,
        // or return null if none was written. The incoming flags are passed on to it.
        dest.writeParcelable(requestLocation, flags);
        dest.writeParcelable(destinationLocation, flags);
        dest.writeInt(vehicleType);
        dest.writeValue(preferredDriverID);
        dest.writeLong(scheduledTime != null ? scheduledTime.getTime() : -1L);
        dest.writeString(additionalInformation);
        dest.writeLong(requestCreatedTime != null ? requestCreatedTime.getTime() : -1L);
        dest.writeString(pricingToken);
    }

    /**
     * Collects the constructor arguments, and each setter returns the same Builder so calls can be
     * chained. An unset vehicleType stays 0. build() can run more than once, and each call makes a
     * new RequestPostBody from the current values.
     */
    public static final class Builder {
        private FareLocation requestLocation;
        private FareLocation destinationLocation;
        private int vehicleType;
        private Integer preferredDriverID;
        private Date scheduledTime;
        private String additionalInformation;

        public Builder() {
        }

        public Builder requestLocation(FareLocation val) {
            requestLocation = val;
            return this;
        }

        public Builder destinationLocation(FareLocation val) {
            destinationLocation = val;
            return this;
        }

        public Builder vehicleType(int val) {
            vehicleType = val;
            return this;
        }

        public Builder preferredDriverID(Integer val) {
            preferredDriverID = val;
            return this;
        }

        public Builder scheduledTime(Date val) {
            scheduledTime = val;
            return this;
        }

        public Builder additionalInformation(String val) {
            additionalInformation = val;
            return this;
        }

        public RequestPostBody build() {
            return new RequestPostBody(this);
        }
    }
}
