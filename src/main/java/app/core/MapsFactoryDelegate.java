package app.core;

import android.os.RemoteException;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/** The map service's camera-update factory; its updates go to MapDelegate.moveCamera. */
public interface MapsFactoryDelegate {
    Object newLatLng(LatLng latLng) throws RemoteException;

    Object newCameraPosition(CameraPosition cameraPosition) throws RemoteException;
}
