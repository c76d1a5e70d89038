// Stand-in for the Play services class of this name (no Play services on these machines); written from the app's calls.
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

public final class LocationRequest implements Parcelable {
    /** priority */
    public int ˋ;
    /** interval in ms */
    public long ˏ;
    /** whether the fastest interval was set explicitly */
    public boolean ˎ;
    /** fastest interval in ms */
    public long ˊ;
    /** smallest displacement in meters */
    public float ˊॱ;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    /** The app calls this check before setting the priority; any priority it sets is accepted. */
    public static void ˎ() {
    }

    /** Rejects a negative interval. */
    public static void ˎ(long millis) {
        if (millis < 0) {
            throw new IllegalArgumentException("invalid interval: " + millis);
        }
    }

    /** The app calls this check before setting the displacement; any displacement it sets is accepted. */
    public static void ॱ() {
    }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(ˋ);
        parcel.writeLong(ˏ);
        parcel.writeInt(ˎ ? 1 : 0);
        parcel.writeLong(ˊ);
        parcel.writeFloat(ˊॱ);
    }

    public static final Parcelable.Creator<LocationRequest> CREATOR = new Parcelable.Creator<LocationRequest>() {
        @Override public LocationRequest createFromParcel(Parcel parcel) {
            LocationRequest request = new LocationRequest();
            request.ˋ = parcel.readInt();
            request.ˏ = parcel.readLong();
            request.ˎ = parcel.readInt() != 0;
            request.ˊ = parcel.readLong();
            request.ˊॱ = parcel.readFloat();
            return request;
        }

        @Override public LocationRequest[] newArray(int size) { return new LocationRequest[size]; }
    };
}
