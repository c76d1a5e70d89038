/*
 * Holds the delegate through which the zoom controls and the my-location button are switched. Each
 * delegate call may throw RemoteException.
 */
package app.core;

import android.os.RemoteException;

/** The map's controls, switched through the map service. */
public final class MapUiSettings {
    public final Delegate delegate;

    /**
     * Package-private, so only code in app.core builds these settings.
     */
    MapUiSettings(Delegate delegate) {
        this.delegate = delegate;
    }

    public interface Delegate {
        void setZoomControlsEnabled(boolean enabled) throws RemoteException;

        void setMyLocationButtonEnabled(boolean enabled) throws RemoteException;
    }
}
