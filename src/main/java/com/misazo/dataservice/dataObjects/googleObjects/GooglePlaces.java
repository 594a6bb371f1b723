/*
 * Place result mapped by Jackson, with helpers that shorten the display address by place type and
 * build a `FareLocation` from the raw address and the geometry's coordinates. Equality and hashing
 * depend only on `id`. Parceling writes and reads the five fields in a fixed order.
 */
package com.misazo.dataservice.dataObjects.googleObjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.misazo.dataservice.dataObjects.trip.FareLocation;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class GooglePlaces implements Parcelable{
    @JsonProperty("id")
    String id;

    @JsonProperty("formatted_address")
    String address;

    @JsonProperty("name")
    String name;

    @JsonProperty("types")
    List<String> types = new ArrayList<>();

    @JsonProperty("geometry")
    GoogleGeomtry geometry;

    public GooglePlaces(){}

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddress() {
        // For street or route results, drops everything up to the first comma. For example, `12
        // Main St, Springfield` becomes `Springfield`. With no comma, `indexOf` returns -1, so the
        // whole address is kept, trimmed.
        return useName() ? address : address.substring(address.indexOf(",")+1).trim();
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public boolean useName() {
        // `types` defaults to an empty list, so a place with no types counts as using its name.
        return !types.contains("street_address") && !types.contains("route");
    }

    public FareLocation getFareLocation(){
        FareLocation location = new FareLocation();
        // Uses the raw address, not the shortened form from `getAddress`.
        location.setAddress(address);
        location.setLatitude(geometry.getGoogleLatLng().getLatitude());
        location.setLongitude(geometry.getGoogleLatLng().getLongitude());
        return location;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTypes(List<String> types) {
        this.types = types;
    }

    public void setGeometry(GoogleGeomtry geometry) {
        this.geometry = geometry;
    }

    @Override
    public boolean equals(Object obj) {
        // Two places are equal when their ids match; any other object type falls back to identity
        // equality.
        return (obj instanceof GooglePlaces) ? ((GooglePlaces) obj).getId().equals(id) : super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Hash is built from `id` alone, to stay consistent with the id-only `equals`.
        int result = 159;
        result += id.hashCode();
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the Parcel constructor below.
        dest.writeString(this.id);
        dest.writeString(this.address);
        dest.writeString(this.name);
        dest.writeStringList(this.types);
        dest.writeParcelable(this.geometry, flags);
    }

    protected GooglePlaces(Parcel in) {
        this.id = in.readString();
        this.address = in.readString();
        this.name = in.readString();
        this.types = in.createStringArrayList();
        this.geometry = in.readParcelable(GoogleGeomtry.class.getClassLoader());
    }

    public static final Parcelable.Creator<GooglePlaces> CREATOR = new Parcelable.Creator<GooglePlaces>() {
        @Override
        public GooglePlaces createFromParcel(Parcel source) {
            return new GooglePlaces(source);
        }

        @Override
        public GooglePlaces[] newArray(int size) {
            return new GooglePlaces[size];
        }
    };
}
