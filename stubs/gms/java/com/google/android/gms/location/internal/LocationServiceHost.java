// Stand-in host: the location service of the Play services app (not on these machines), written from
// the client's calls (app.core.ServiceProxy). The client binds to it in-process; its location is the
// system property "stub.location" ("latitude,longitude"); without it there is no fix.
package com.google.android.gms.location.internal;

import android.location.Location;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import app.core.FusedLocationCallback;
import app.core.LocationListener;
import app.core.ServiceProxy;
import com.google.android.gms.common.api.Status;
import java.util.ArrayList;
import java.util.List;

public final class LocationServiceHost extends Binder implements ServiceProxy {
    /** The listeners added and not removed. */
    public final List<IInterface> listeners = new ArrayList<>();

    public LocationServiceHost() {
        attachInterface(this, DESCRIPTOR);
    }

    /** Adds the listener and gives it the current location at once (op 1), or removes it (op 2). */
    @Override
    public void updateLocationRequest(LocationRequestUpdateData data) throws RemoteException {
        if (data.ॱ == 1) {
            listeners.add(data.ˊ);
            Location location = getLastLocation(null);
            if (location != null && data.ˊ instanceof LocationListener) {
                ((LocationListener) data.ˊ).onLocationChanged(location);
            }
        } else {
            listeners.remove(data.ˊ);
        }
        if (data.ʼ instanceof FusedLocationCallback) {
            ((FusedLocationCallback) data.ʼ).onLocationResult(new FusedLocationProviderResult(new Status(0)));
        }
    }

    @Override
    public Location getLastLocation(String packageName) {
        String setting = System.getProperty("stub.location");
        if (setting == null || setting.indexOf(',') < 0) {
            return null;
        }
        String[] parts = setting.split(",");
        Location location = new Location("fused");
        location.setLatitude(Double.parseDouble(parts[0].trim()));
        location.setLongitude(Double.parseDouble(parts[1].trim()));
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
