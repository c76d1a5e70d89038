// Stand-in for the Play services class of this name (no Play services on these machines); written from the app's calls.
package com.google.android.gms.common;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;
import app.core.ConnectionResultCreator;

public final class ConnectionResult implements Parcelable {
    public static final int SUCCESS = 0;
    public static final ConnectionResult RESULT_SUCCESS = new ConnectionResult(1, SUCCESS, null, null);
    public static final Parcelable.Creator<ConnectionResult> CREATOR = new ConnectionResultCreator();

    public final int ˎ;
    public final int ˏ;
    public final PendingIntent ॱ;
    public final String ˊ;
    public final int errorCode;

    public ConnectionResult(int versionCode, int statusCode, PendingIntent resolution, String message) {
        this.ˎ = versionCode;
        this.ˏ = statusCode;
        this.errorCode = statusCode;
        this.ॱ = resolution;
        this.ˊ = message;
    }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel parcel, int flags) { ConnectionResultCreator.writeToParcel(this, parcel, flags); }
}
