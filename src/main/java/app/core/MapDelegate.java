/*
 * Declares the map operations that are called on the map service, each of which can throw
 * RemoteException. Markers, UI settings and projections come back as further service-side objects.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;

/** The map as the map service serves it; MapWrapper and the ATM locator call it. */
public interface MapDelegate {
    CameraPosition getCameraPosition() throws RemoteException;

    IInterface getProjection() throws RemoteException;

    MarkerDelegate addMarker(MarkerOptions options) throws RemoteException;

    void clear() throws RemoteException;

    void setMyLocationEnabled(boolean enabled) throws RemoteException;

    MapUiSettings.Delegate getUiSettings() throws RemoteException;

    /**
     * Takes the service's own object, as held in MapCameraUpdate.wrapped, rather than the wrapper.
     */
    void moveCamera(Object cameraUpdate) throws RemoteException;

    void setMarkerClickListener(MarkerClickCallback listener) throws RemoteException;

    void setInfoWindowAdapter(InfoWindowAdapterBridge adapter) throws RemoteException;
}
