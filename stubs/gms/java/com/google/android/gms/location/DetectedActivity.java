// Stand-in for the Play services class of this name (no Play services on these machines); written from the app's calls.
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;
import app.core.DetectedActivityCreator;

public final class DetectedActivity implements Parcelable {
    public static final Parcelable.Creator<DetectedActivity> CREATOR = new DetectedActivityCreator();

    public final int ˋ;
    public final int ॱ;
    public final int ˎ;

    public DetectedActivity(int versionCode, int type, int confidence) {
        this.ˋ = versionCode;
        this.ॱ = type;
        this.ˎ = confidence;
    }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel parcel, int flags) { DetectedActivityCreator.writeDetectedActivity(this, parcel); }
}
