package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** A listener the map service calls once the map is ready. */
public interface MapReadyBinder extends IInterface {
    void onMapViewReady(MapDelegate map) throws RemoteException;

    abstract class Stub extends Binder implements MapReadyBinder {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
