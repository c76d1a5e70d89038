// Stand-in for the Play services class of this name (no Play services on these machines); written from the app's calls.
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;
import app.core.LocationSettingsStatesCreator;

/**
 * Keeps a version code and six flags in public final fields, parcelled both ways by app.core's
 * LocationSettingsStatesCreator.
 */
public final class LocationSettingsStates implements Parcelable {
    public static final Parcelable.Creator<LocationSettingsStates> CREATOR = new LocationSettingsStatesCreator();

    public final int ˏ;
    public final boolean ॱ;
    public final boolean ˊ;
    public final boolean ˋ;
    public final boolean ˎ;
    public final boolean ʻ;
    public final boolean ʼ;

    public LocationSettingsStates(int versionCode, boolean gpsUsable, boolean networkUsable, boolean bleUsable, boolean gpsPresent, boolean networkPresent, boolean blePresent) {
        this.ˏ = versionCode;
        this.ॱ = gpsUsable;
        this.ˊ = networkUsable;
        this.ˋ = bleUsable;
        this.ˎ = gpsPresent;
        this.ʻ = networkPresent;
        this.ʼ = blePresent;
    }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel parcel, int flags) { LocationSettingsStatesCreator.writeToParcel(this, parcel); }
}
