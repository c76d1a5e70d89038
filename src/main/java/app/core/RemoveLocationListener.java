/*
 * Removes one location listener from a client's registry and, if it was registered, asks the
 * location service to drop its update request. execute looks the listener up under the registry's
 * lock, detaches the entry's holder and sends an update built from that entry and a result
 * callback tied to this call.
 */
package app.core;

import android.os.RemoteException;

import com.google.android.gms.location.internal.LocationRequestUpdateData;

final class RemoveLocationListener extends FusedLocationProviderApiImpl.LocationStatusCall {
    final LocationListener listener;
    final FusedLocationProviderApiImpl owner;

    RemoveLocationListener(FusedLocationProviderApiImpl fusedLocationProviderApiImpl, ApiClient apiClient, LocationListener locationListener) {
        super(apiClient);
        this.owner = fusedLocationProviderApiImpl;
        this.listener = locationListener;
    }

    @Override
    protected final void execute(ServiceApi.Client callback) throws RemoteException {
        LocationClient client = (LocationClient) callback;
        FusedLocationProviderApiImpl.LocationResultCallback resultCallback = new FusedLocationProviderApiImpl.LocationResultCallback(this);
        LocationListener removedListener = this.listener;
        LocationListenerRegistry manager = client.listenerRegistry;
        manager.serviceBroker.checkConnected();
        if (removedListener == null) {
            throw new NullPointerException(String.valueOf("Invalid null listener"));
        }
        // The map stays locked for both the removal and the service call; a listener that was
        // never registered makes remove return null, so no service call is made.
        synchronized (manager.locationListeners) {
            LocationListenerRegistry.ListenerEntry transport = manager.locationListeners.remove(removedListener);
            if (transport != null) {
                // The entry's holder is cleared before the entry is sent to the service.
                transport.listenerHolder = null;
                manager.serviceBroker.getService().updateLocationRequest(LocationRequestUpdateData.ॱ(transport, resultCallback));
            }
        }
    }
}
