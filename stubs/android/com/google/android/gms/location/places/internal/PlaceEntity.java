// Stand-in for Google Play services Places (com.google.android.gms.location.places.internal.PlaceEntity), whose old
// Places API Google no longer serves: a place that can be passed in an Intent, built with the builder the project's
// code calls under its obfuscated names (zza position, zza viewport, zzad types, zzld address, zzbqx build).
package com.google.android.gms.location.places.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a position, viewport, type ids and address set through the zza builder, and writes them to
 * a Parcel field by field in the order createFromParcel reads them back.
 */
public final class PlaceEntity implements Place, Parcelable {
    private final LatLng latLng;
    private final LatLngBounds viewport;
    private final List<Integer> placeTypes;
    private final String address;

    private PlaceEntity(LatLng latLng, LatLngBounds viewport, List<Integer> placeTypes, String address) {
        this.latLng = latLng;
        this.viewport = viewport;
        this.placeTypes = placeTypes;
        this.address = address;
    }

    @Override
    public LatLng getLatLng() {
        return latLng;
    }

    @Override
    public LatLngBounds getViewport() {
        return viewport;
    }

    @Override
    public List<Integer> getPlaceTypes() {
        return placeTypes;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latLng.latitude);
        dest.writeDouble(latLng.longitude);
        dest.writeParcelable(viewport, flags);
        dest.writeList(placeTypes);
        dest.writeString(address);
    }

    public static final Creator<PlaceEntity> CREATOR = new Creator<PlaceEntity>() {
        @Override
        public PlaceEntity createFromParcel(Parcel in) {
            // The reads must keep the order of writeToParcel: latitude, longitude, viewport,
            // types, then address.
            LatLng latLng = new LatLng(in.readDouble(), in.readDouble());
            LatLngBounds viewport = in.readParcelable(LatLngBounds.class.getClassLoader());
            List<Integer> placeTypes = new ArrayList<>();
            in.readList(placeTypes, Integer.class.getClassLoader());
            return new PlaceEntity(latLng, viewport, placeTypes, in.readString());
        }

        @Override
        public PlaceEntity[] newArray(int size) {
            return new PlaceEntity[size];
        }
    };

    /** The builder, under the names the project's code calls. */
    public static final class zza {
        private LatLng latLng;
        private LatLngBounds viewport;
        private List<Integer> placeTypes;
        private String address;

        public zza zza(LatLng latLng) {
            this.latLng = latLng;
            return this;
        }

        public zza zza(LatLngBounds viewport) {
            this.viewport = viewport;
            return this;
        }

        public zza zzad(List<Integer> placeTypes) {
            this.placeTypes = placeTypes;
            return this;
        }

        public zza zzld(String address) {
            this.address = address;
            return this;
        }

        public PlaceEntity zzbqx() {
            return new PlaceEntity(latLng, viewport, placeTypes, address);
        }
    }
}
