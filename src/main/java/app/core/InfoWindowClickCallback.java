package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** A listener the map service calls when an info window is tapped. */
public interface InfoWindowClickCallback extends IInterface {
    void onMarkerInfoWindowClick(MarkerDelegate marker) throws RemoteException;

    abstract class Stub extends Binder implements InfoWindowClickCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
