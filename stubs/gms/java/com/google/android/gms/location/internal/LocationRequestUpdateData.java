// Stand-in for the Play services class of this name (no Play services on these machines); written from the app's calls.
package com.google.android.gms.location.internal;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import app.core.LocationRequestUpdateDataCreator;

/** One request to the location service: op 1 adds the listener with its request, op 2 removes it. */
public final class LocationRequestUpdateData implements Parcelable {
    public static final Parcelable.Creator<LocationRequestUpdateData> CREATOR = new LocationRequestUpdateDataCreator();

    public final int ˏ;
    public final int ॱ;
    public final LocationRequestInternal ˋ;
    /** the location listener */
    public final IInterface ˊ;
    public final PendingIntent ˎ;
    /** the location callback */
    public final IInterface ʻ;
    /** the callback told of the outcome */
    public final IInterface ʼ;

    private LocationRequestUpdateData(int versionCode, int op, LocationRequestInternal request, IInterface listener, PendingIntent intent, IInterface callback, IInterface resultCallback) {
        this.ˏ = versionCode;
        this.ॱ = op;
        this.ˋ = request;
        this.ˊ = listener;
        this.ˎ = intent;
        this.ʻ = callback;
        this.ʼ = resultCallback;
    }

    public LocationRequestUpdateData(int versionCode, int op, LocationRequestInternal request, IBinder listener, PendingIntent intent, IBinder callback, IBinder resultCallback) {
        this(versionCode, op, request, local(listener), intent, local(callback), local(resultCallback));
    }

    /** The interface a binder of this process stands for (the service and the app share one process here). */
    private static IInterface local(IBinder binder) {
        try {
            return binder == null ? null : binder.queryLocalInterface(binder.getInterfaceDescriptor());
        } catch (RemoteException e) {
            return null;
        }
    }

    public static LocationRequestUpdateData ˏ(LocationRequestInternal request, IInterface listener, IInterface resultCallback) {
        return new LocationRequestUpdateData(1, 1, request, listener, null, null, resultCallback);
    }

    public static LocationRequestUpdateData ॱ(IInterface listener, IInterface resultCallback) {
        return new LocationRequestUpdateData(1, 2, null, listener, null, null, resultCallback);
    }

    public static LocationRequestUpdateData ˋ(IInterface callback) {
        return new LocationRequestUpdateData(1, 2, null, null, null, callback, null);
    }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel parcel, int flags) { LocationRequestUpdateDataCreator.writeToParcel(this, parcel, flags); }
}
