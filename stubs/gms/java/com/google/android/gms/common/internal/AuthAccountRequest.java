// Stand-in for the Play services class of this name (no Play services on these machines); written from the app's calls.
package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import app.core.AuthAccountRequestCreator;
import com.google.android.gms.common.api.Scope;

/**
 * Keeps the five constructor values in public final fields; app.core's AuthAccountRequestCreator
 * both reads and writes its parcels.
 */
public final class AuthAccountRequest implements Parcelable {
    public static final Parcelable.Creator<AuthAccountRequest> CREATOR = new AuthAccountRequestCreator();

    public final int ˊ;
    public final IBinder ˏ;
    public final Scope[] ˎ;
    public final Integer ॱ;
    public final Integer ˋ;

    public AuthAccountRequest(int versionCode, IBinder accountAccessor, Scope[] scopes, Integer oauthPolicy, Integer policyAction) {
        this.ˊ = versionCode;
        this.ˏ = accountAccessor;
        this.ˎ = scopes;
        this.ॱ = oauthPolicy;
        this.ˋ = policyAction;
    }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel parcel, int flags) { AuthAccountRequestCreator.writeAuthAccountRequest(this, parcel, flags); }
}
