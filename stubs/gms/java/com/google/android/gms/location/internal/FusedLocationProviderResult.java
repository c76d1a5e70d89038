// Stand-in for the Play services class of this name (no Play services on these machines); written from the app's calls.
package com.google.android.gms.location.internal;

import com.google.android.gms.common.api.Status;

public final class FusedLocationProviderResult {
    public final Status ˊ;

    public FusedLocationProviderResult(Status status) {
        this.ˊ = status;
    }
}
