// Stand-in for the Play services class of this name (no Play services on these machines); written from the app's calls.
package com.google.android.gms.location.internal;

import android.os.Parcel;
import android.os.Parcelable;
import app.core.ClientIdentityCreator;

public final class ClientIdentity implements Parcelable {
    public static final Parcelable.Creator<ClientIdentity> CREATOR = new ClientIdentityCreator();

    public final int ˎ;
    public final int ॱ;
    public final String ˊ;

    public ClientIdentity(int versionCode, int uid, String packageName) {
        this.ˎ = versionCode;
        this.ॱ = uid;
        this.ˊ = packageName;
    }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel parcel, int flags) { ClientIdentityCreator.writeToParcel(this, parcel); }
}
