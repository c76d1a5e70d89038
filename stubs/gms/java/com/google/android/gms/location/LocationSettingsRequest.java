// Stand-in for the Play services class of this name (no Play services on these machines); written from the app's calls.
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;
import app.core.LocationSettingsRequestCreator;
import java.util.List;

public final class LocationSettingsRequest implements Parcelable {
    public static final Parcelable.Creator<LocationSettingsRequest> CREATOR = new LocationSettingsRequestCreator();

    public final int ˋ;
    public final List<LocationRequest> ˊ;
    public final boolean ॱ;
    public final boolean ˏ;

    public LocationSettingsRequest(int versionCode, List<LocationRequest> requests, boolean alwaysShow, boolean needBle) {
        this.ˋ = versionCode;
        this.ˊ = requests;
        this.ॱ = alwaysShow;
        this.ˏ = needBle;
    }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel parcel, int flags) { LocationSettingsRequestCreator.writeToParcel(this, parcel); }
}
