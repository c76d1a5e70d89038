// Stand-in for the Play services class of this name (no Play services on these machines); written from the app's calls.
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;
import app.core.LocationAvailabilityCreator;

public final class LocationAvailability implements Parcelable {
    public static final Parcelable.Creator<LocationAvailability> CREATOR = new LocationAvailabilityCreator();

    public final int ॱ;
    public final int ˋ;
    public final int ˎ;
    public final int ˊ;
    public final long ˏ;

    public LocationAvailability(int locationStatus, int volumeModifier, int cellStatus, int wifiStatus, long elapsedRealtimeNanos) {
        this.ॱ = locationStatus;
        this.ˋ = volumeModifier;
        this.ˎ = cellStatus;
        this.ˊ = wifiStatus;
        this.ˏ = elapsedRealtimeNanos;
    }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel parcel, int flags) { LocationAvailabilityCreator.writeLocationAvailability(this, parcel); }
}
