/*
 * Binder interface through which the location service reports the result of a listener request by
 * calling onLocationResult.
 */
package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.location.internal.FusedLocationProviderResult;

/** Told by the location service how a listener request went. */
public interface FusedLocationCallback extends IInterface {
    void onLocationResult(FusedLocationProviderResult result) throws RemoteException;

    abstract class Stub extends Binder implements FusedLocationCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
