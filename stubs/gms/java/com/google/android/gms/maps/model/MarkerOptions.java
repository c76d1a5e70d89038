// Stand-in for the Play services class of this name (no Play services on these machines); written from the app's calls.
package com.google.android.gms.maps.model;

import app.core.MapIcon;

public final class MarkerOptions {
    /** position */
    public LatLng ˊ;
    /** title */
    public String ˏ;
    /** icon */
    public MapIcon ˋ;
}
