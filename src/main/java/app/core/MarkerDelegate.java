package app.core;

import android.os.RemoteException;
import com.google.android.gms.maps.model.LatLng;

/** A marker as the map service serves it. */
public interface MarkerDelegate {
    void showInfoWindow() throws RemoteException;

    LatLng getPosition() throws RemoteException;
}
