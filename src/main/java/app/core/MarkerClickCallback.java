package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** A listener the map service calls when a marker is tapped. */
public interface MarkerClickCallback extends IInterface {
    boolean onMarkerClick(MarkerDelegate marker) throws RemoteException;

    abstract class Stub extends Binder implements MarkerClickCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
