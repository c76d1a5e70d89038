// Stand-in for the Play services class of this name (no Play services on these machines); written from the app's calls.
package com.google.android.gms.location;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import app.core.ActivityRecognitionResultCreator;
import java.util.List;

/**
 * Keeps the six constructor values in public final fields; app.core's
 * ActivityRecognitionResultCreator writes them and is given the parcel but not the flags.
 */
public final class ActivityRecognitionResult implements Parcelable {
    public static final Parcelable.Creator<ActivityRecognitionResult> CREATOR = new ActivityRecognitionResultCreator();

    public final int ˎ;
    public final List<DetectedActivity> ˋ;
    public final long ॱ;
    public final long ˊ;
    public final int ˏ;
    public final Bundle ʼ;

    public ActivityRecognitionResult(int versionCode, List<DetectedActivity> activities, long time, long elapsedRealtime, int confidence, Bundle extras) {
        this.ˎ = versionCode;
        this.ˋ = activities;
        this.ॱ = time;
        this.ˊ = elapsedRealtime;
        this.ˏ = confidence;
        this.ʼ = extras;
    }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel parcel, int flags) { ActivityRecognitionResultCreator.writeActivityRecognitionResult(this, parcel); }
}
