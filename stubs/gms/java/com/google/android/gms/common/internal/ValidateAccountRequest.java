// Stand-in for the Play services class of this name (no Play services on these machines); written from the app's calls.
package com.google.android.gms.common.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import app.core.ValidateAccountRequestCreator;
import com.google.android.gms.common.api.Scope;

/**
 * Keeps the six constructor values in public final fields, parcelled both ways by app.core's
 * ValidateAccountRequestCreator.
 */
public final class ValidateAccountRequest implements Parcelable {
    public static final Parcelable.Creator<ValidateAccountRequest> CREATOR = new ValidateAccountRequestCreator();

    public final int ˊ;
    public final int ˏ;
    public final IBinder ॱ;
    public final Scope[] ˎ;
    public final Bundle ˋ;
    public final String ᐝ;

    public ValidateAccountRequest(int versionCode, int clientVersion, IBinder accountAccessor, Scope[] scopes, Bundle extras, String callingPackage) {
        this.ˊ = versionCode;
        this.ˏ = clientVersion;
        this.ॱ = accountAccessor;
        this.ˎ = scopes;
        this.ˋ = extras;
        this.ᐝ = callingPackage;
    }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel parcel, int flags) { ValidateAccountRequestCreator.writeToParcel(this, parcel, flags); }
}
