// Stand-in for the Play services class of this name (no Play services on these machines); written from the app's calls.
package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;
import app.core.StatusCreator;
import app.core.StatusResult;

public final class Status implements Parcelable, StatusResult {
    public static final Parcelable.Creator<Status> CREATOR = new StatusCreator();

    public final int ˎ;
    public final int ʻ;
    public final String ˊॱ;
    public final PendingIntent ʼ;

    public Status(int versionCode, int statusCode, String message, PendingIntent resolution) {
        this.ˎ = versionCode;
        this.ʻ = statusCode;
        this.ˊॱ = message;
        this.ʼ = resolution;
    }

    public Status(int statusCode) {
        this(1, statusCode, null, null);
    }

    @Override public Status getStatus() { return this; }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel parcel, int flags) { StatusCreator.writeToParcel(this, parcel, flags); }
}
