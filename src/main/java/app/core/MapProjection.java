package app.core;

import android.os.IInterface;

/** The map's projection as the map service serves it. */
public final class MapProjection {
    public final IInterface delegate;

    MapProjection(IInterface delegate) {
        this.delegate = delegate;
    }
}
