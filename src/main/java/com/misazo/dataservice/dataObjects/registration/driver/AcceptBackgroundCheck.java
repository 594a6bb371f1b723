/*
 * Holds the personal and licence details of a background-check acceptance. Jackson maps each field
 * to a JSON key, and the object passes between Android components as a Parcelable. Instances come
 * from one of three places: the nested Builder, whose build() copies every builder field through
 * the public setters; the no-argument constructor; or CREATOR, which reads a Parcel. writeToParcel
 * and the Parcel constructor must handle the ten fields in the same order and with the same types,
 * because a Parcel carries no field names.
 */
package com.misazo.dataservice.dataObjects.registration.driver;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

public class AcceptBackgroundCheck implements Parcelable
{
    @JsonProperty("FirstName")
    private String firstName;

    @JsonProperty("MiddleName")
    private String middleName;

    @JsonProperty("LastName")
    private String lastName;

    /**
     * DateOfBirth is written and read as a string in this pattern, not as a numeric timestamp. The
     * other date fields in this package use the same pattern, so changing it here alone would make
     * this object differ from them.
     */
    @JsonFormat(
            locale = "##default",
            timezone = "##default",
            pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'0000'Z",
            shape = JsonFormat.Shape.STRING)
    @JsonProperty("DateOfBirth")
    private Date dateOfBirth;

    @JsonProperty("SocialSecurityNumber")
    private String socialSecurityNumber;

    @JsonProperty("DriversLicenseNumber")
    private String driversLicenseNumber;

    /**
     * The Java name says "drivers" but the JSON key is "DriverLicenseState"; the annotation, not
     * the field name, sets the key.
     */
    @JsonProperty("DriverLicenseState")
    private String driversLicenseState;

    /**
     * JSON key "CopyRequested" maps to copyRequest. As a primitive it is false until set, so it
     * never lacks a value.
     */
    @JsonProperty("CopyRequested")
    private boolean copyRequest;

    @JsonProperty("ZipCode")
    private String zipCode;

    /**
     * This flag is kept apart from middleName, and nothing here ties the two together, so a caller
     * can set both a middle name and this flag.
     */
    @JsonProperty("DoesNotHaveMiddleName")
    private boolean doesNotHaveMiddleName;

    /**
     * Copies every value through the setters, so objects made by the builder and objects filled by
     * the setters follow one path.
     */
    private AcceptBackgroundCheck(Builder builder)
    {
        setFirstName(builder.firstName);
        setMiddleName(builder.middleName);
        setLastName(builder.lastName);
        setDateOfBirth(builder.dateOfBirth);
        setSocialSecurityNumber(builder.socialSecurityNumber);
        setDriversLicenseNumber(builder.driversLicenseNumber);
        setDriversLicenseState(builder.driversLicenseState);
        setCopyRequest(builder.copyRequest);
        setZipCode(builder.zipCode);
        setDoesNotHaveMiddleName(builder.doesNotHaveMiddleName);
    }

    public String getFirstName()
    {
        return firstName;
    }

    public void setFirstName(String firstName)
    {
        this.firstName = firstName;
    }

    public String getMiddleName()
    {
        return middleName;
    }

    public void setMiddleName(String middleName)
    {
        this.middleName = middleName;
    }

    public String getLastName()
    {
        return lastName;
    }

    public void setLastName(String lastName)
    {
        this.lastName = lastName;
    }

    public Date getDateOfBirth()
    {
        return dateOfBirth;
    }

    public void setDateOfBirth(Date dateOfBirth)
    {
        this.dateOfBirth = dateOfBirth;
    }

    public String getSocialSecurityNumber()
    {
        return socialSecurityNumber;
    }

    public void setSocialSecurityNumber(String socialSecurityNumber)
    {
        this.socialSecurityNumber = socialSecurityNumber;
    }

    public String getDriversLicenseNumber()
    {
        return driversLicenseNumber;
    }

    public void setDriversLicenseNumber(String driversLicenseNumber)
    {
        this.driversLicenseNumber = driversLicenseNumber;
    }

    public String getDriversLicenseState()
    {
        return driversLicenseState;
    }

    public void setDriversLicenseState(String driversLicenseState)
    {
        this.driversLicenseState = driversLicenseState;
    }

    public boolean isCopyRequest()
    {
        return copyRequest;
    }

    public void setCopyRequest(boolean copyRequest)
    {
        this.copyRequest = copyRequest;
    }

    public String getZipCode()
    {
        return zipCode;
    }

    public void setZipCode(String zipCode)
    {
        this.zipCode = zipCode;
    }

    public boolean isDoesNotHaveMiddleName()
    {
        return doesNotHaveMiddleName;
    }

    public void setDoesNotHaveMiddleName(boolean doesNotHaveMiddleName)
    {
        this.doesNotHaveMiddleName = doesNotHaveMiddleName;
    }

    /**
     * Builder fields left unset stay null or false. build() can be called more than once, and each
     * call makes a new object from the builder's current values.
     */
    public static final class Builder
    {
        private String firstName;
        private String middleName;
        private String lastName;
        private Date dateOfBirth;
        private String socialSecurityNumber;
        private String driversLicenseNumber;
        private String driversLicenseState;
        private boolean copyRequest;
        private String zipCode;
        private boolean doesNotHaveMiddleName;

        public Builder firstName(String val)
        {
            firstName = val;
            return this;
        }

        public Builder middleName(String val)
        {
            middleName = val;
            return this;
        }

        public Builder lastName(String val)
        {
            lastName = val;
            return this;
        }

        public Builder dateOfBirth(Date val)
        {
            dateOfBirth = val;
            return this;
        }

        public Builder socialSecurityNumber(String val)
        {
            socialSecurityNumber = val;
            return this;
        }

        public Builder driversLicenseNumber(String val)
        {
            driversLicenseNumber = val;
            return this;
        }

        public Builder driversLicenseState(String val)
        {
            driversLicenseState = val;
            return this;
        }

        public Builder copyRequest(boolean val)
        {
            copyRequest = val;
            return this;
        }

        public Builder zipCode(String val)
        {
            zipCode = val;
            return this;
        }

        public Builder doesNotHaveMiddleName(boolean val)
        {
            doesNotHaveMiddleName = val;
            return this;
        }

        public AcceptBackgroundCheck build()
        {
            return new AcceptBackgroundCheck(this);
        }
    }

    @Override
    public int describeContents()
    {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.firstName);
        dest.writeString(this.middleName);
        dest.writeString(this.lastName);
        // A null dateOfBirth is written as -1 and the reader turns -1 back into null, so a Date
        // whose getTime() is exactly -1 also comes back as null.
        dest.writeLong(this.dateOfBirth != null ? this.dateOfBirth.getTime() : -1);
        dest.writeString(this.socialSecurityNumber);
        dest.writeString(this.driversLicenseNumber);
        dest.writeString(this.driversLicenseState);
        // Each boolean goes out as one byte, 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(this.copyRequest ? (byte) 1 : (byte) 0);
        dest.writeString(this.zipCode);
        dest.writeByte(this.doesNotHaveMiddleName ? (byte) 1 : (byte) 0);
    }

    /**
     * The no-argument constructor lets Jackson create the object before filling fields from JSON;
     * every field starts null or false.
     */
    public AcceptBackgroundCheck()
    {
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Adding or moving a field on only one side
     * shifts every later read.
     */
    protected AcceptBackgroundCheck(Parcel in)
    {
        this.firstName = in.readString();
        this.middleName = in.readString();
        this.lastName = in.readString();
        long tmpDateOfBirth = in.readLong();
        this.dateOfBirth = tmpDateOfBirth == -1 ? null : new Date(tmpDateOfBirth);
        this.socialSecurityNumber = in.readString();
        this.driversLicenseNumber = in.readString();
        this.driversLicenseState = in.readString();
        this.copyRequest = in.readByte() != 0;
        this.zipCode = in.readString();
        this.doesNotHaveMiddleName = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by name to rebuild objects from a Parcel; newArray only
     * allocates an empty array of this type.
     */
    public static final Parcelable.Creator<AcceptBackgroundCheck> CREATOR = new Parcelable.Creator<AcceptBackgroundCheck>()
    {
        @Override
        public AcceptBackgroundCheck createFromParcel(Parcel source)
        {
            return new AcceptBackgroundCheck(source);
        }

        @Override
        public AcceptBackgroundCheck[] newArray(int size)
        {
            return new AcceptBackgroundCheck[size];
        }
    };
}
