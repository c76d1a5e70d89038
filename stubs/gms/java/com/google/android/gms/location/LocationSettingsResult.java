// Stand-in for the Play services class of this name (no Play services on these machines); written from the app's calls.
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;
import app.core.LocationSettingsResultCreator;
import com.google.android.gms.common.api.Status;

public final class LocationSettingsResult implements Parcelable {
    public static final Parcelable.Creator<LocationSettingsResult> CREATOR = new LocationSettingsResultCreator();

    public final int ˋ;
    public final Status ˊ;
    public final LocationSettingsStates ॱ;

    public LocationSettingsResult(int versionCode, Status status, LocationSettingsStates states) {
        this.ˋ = versionCode;
        this.ˊ = status;
        this.ॱ = states;
    }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel parcel, int flags) { LocationSettingsResultCreator.writeToParcel(this, parcel, flags); }
}
