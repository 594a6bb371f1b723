/*
 * Carries a user's first and last name between components as a Parcelable, writing and reading the
 * fields in the same order, first name then last name.
 */
package com.misazo.ridefare.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Names of a user being registered, handed to CreditCardFragment as its "user_info" argument to
 * prefill the card-holder name.
 */
public class CreateUser implements Parcelable {
    private String FirstName;
    private String LastName;

    public String getFirstName() {
        return FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the parcel constructor; swapping either
        // pair would exchange the two names.
        dest.writeString(this.FirstName);
        dest.writeString(this.LastName);
    }

    /**
     * Used by CREATOR to rebuild an instance from a parcel.
     */
    protected CreateUser(Parcel in) {
        this.FirstName = in.readString();
        this.LastName = in.readString();
    }

    public static final Parcelable.Creator<CreateUser> CREATOR = new Parcelable.Creator<CreateUser>() {
        @Override
        public CreateUser createFromParcel(Parcel source) {
            return new CreateUser(source);
        }

        @Override
        public CreateUser[] newArray(int size) {
            return new CreateUser[size];
        }
    };
}
