package app.core;

import android.os.RemoteException;

/** A marker as the map service serves it. */
public interface MarkerDelegate {
    void showInfoWindow() throws RemoteException;
}
