// Stand-in for the Play services class of this name (no Play services on these machines); written from the app's calls.
package com.google.android.gms.location.internal;

import android.os.Parcel;
import android.os.Parcelable;
import app.core.LocationRequestInternalCreator;
import com.google.android.gms.location.LocationRequest;
import java.util.Collections;
import java.util.List;

/**
 * Wraps a LocationRequest with flags, clients and a tag; ˊ gives version 1, flags false, true,
 * true, false, a null tag and the shared empty client list.
 */
public final class LocationRequestInternal implements Parcelable {
    public static final Parcelable.Creator<LocationRequestInternal> CREATOR = new LocationRequestInternalCreator();
    /** No client identities. */
    public static final List<ClientIdentity> ॱ = Collections.emptyList();

    public final int ˏ;
    public final LocationRequest ˎ;
    public final boolean ˊ;
    public final boolean ˋ;
    public final boolean ʼ;
    public final List<ClientIdentity> ˊॱ;
    public final String ᐝ;
    public final boolean ʽ;

    public LocationRequestInternal(int versionCode, LocationRequest request, boolean requestNlpDebugInfo, boolean restorePendingIntentListeners, boolean triggerUpdate, List<ClientIdentity> clients, String tag, boolean hideFromAppOps) {
        this.ˏ = versionCode;
        this.ˎ = request;
        this.ˊ = requestNlpDebugInfo;
        this.ˋ = restorePendingIntentListeners;
        this.ʼ = triggerUpdate;
        this.ˊॱ = clients;
        this.ᐝ = tag;
        this.ʽ = hideFromAppOps;
    }

    /** Wraps a request with the defaults of the reader. */
    public static LocationRequestInternal ˊ(LocationRequest request) {
        return new LocationRequestInternal(1, request, false, true, true, ॱ, null, false);
    }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel parcel, int flags) { LocationRequestInternalCreator.writeToParcel(this, parcel, flags); }
}
