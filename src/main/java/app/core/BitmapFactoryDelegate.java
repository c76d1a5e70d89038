package app.core;

import android.os.RemoteException;

/** The map service's marker-icon factory. */
public interface BitmapFactoryDelegate {
    Object fromResource(int resourceId) throws RemoteException;
}
