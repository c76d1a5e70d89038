// Stand-in for the Play services class of this name (no Play services on these machines); written from the app's calls.
package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import app.core.ResolveAccountResponseCreator;
import com.google.android.gms.common.ConnectionResult;

/**
 * Keeps the five constructor values in public final fields, parcelled both ways by app.core's
 * ResolveAccountResponseCreator.
 */
public final class ResolveAccountResponse implements Parcelable {
    public static final Parcelable.Creator<ResolveAccountResponse> CREATOR = new ResolveAccountResponseCreator();

    public final int ˊ;
    public final IBinder ॱ;
    public final ConnectionResult ˏ;
    public final boolean ˎ;
    public final boolean ˋ;

    public ResolveAccountResponse(int versionCode, IBinder accountAccessor, ConnectionResult result, boolean saveDefaultAccount, boolean fromCrossClientAuth) {
        this.ˊ = versionCode;
        this.ॱ = accountAccessor;
        this.ˏ = result;
        this.ˎ = saveDefaultAccount;
        this.ˋ = fromCrossClientAuth;
    }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel parcel, int flags) { ResolveAccountResponseCreator.writeToParcel(this, parcel, flags); }
}
