package app.core;

import android.location.Location;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.location.internal.LocationRequestUpdateData;

/** The location service that LocationClient binds to. */
public interface ServiceProxy extends IInterface {
    String DESCRIPTOR = "app.core.ServiceProxy";

    /** Adds (op 1) or removes (op 2) a location listener. */
    void updateLocationRequest(LocationRequestUpdateData data) throws RemoteException;

    Location getLastLocation(String packageName) throws RemoteException;

    /** The service behind a binder of this process, or null. */
    static ServiceProxy asInterface(IBinder binder) {
        IInterface service = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
        return service instanceof ServiceProxy ? (ServiceProxy) service : null;
    }
}
