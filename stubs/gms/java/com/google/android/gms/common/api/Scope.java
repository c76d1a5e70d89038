// Stand-in for the Play services class of this name (no Play services on these machines); written from the app's calls.
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;
import app.core.ScopeCreator;

public final class Scope implements Parcelable {
    public static final Parcelable.Creator<Scope> CREATOR = new ScopeCreator();

    public final int ˊ;
    public final String ˎ;

    public Scope(int versionCode, String uri) {
        this.ˊ = versionCode;
        this.ˎ = uri;
    }

    public Scope(String uri) {
        this(1, uri);
    }

    @Override public boolean equals(Object o) { return o instanceof Scope && ˎ.equals(((Scope) o).ˎ); }

    @Override public int hashCode() { return ˎ.hashCode(); }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel parcel, int flags) { ScopeCreator.writeToParcel(this, parcel); }
}
