/*
 * Queued operation that registers a listener for location updates once the client is connected.
 * execute hands this call to a LocationResultCallback so that the service's reply completes it. It
 * then sends the request, the listener's transport entry and that callback to the service in one
 * updateLocationRequest.
 */
package app.core;

import android.os.RemoteException;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.internal.LocationRequestInternal;
import com.google.android.gms.location.internal.LocationRequestUpdateData;

final class RequestLocationUpdatesOperation extends FusedLocationProviderApiImpl.LocationStatusCall {
    final FusedLocationProviderApiImpl owner;
    final LocationRequest request;
    final LocationListener callback;

    @Override
    protected final void execute(ServiceApi.Client connectionCallbacks) throws RemoteException {
        LocationClient client = (LocationClient) connectionCallbacks;
        FusedLocationProviderApiImpl.LocationResultCallback locationResultCallback = new FusedLocationProviderApiImpl.LocationResultCallback(this);
        LocationRequest locationRequest = this.request;
        LocationListener locationListener = this.callback;
        // Holding the registry lock keeps the connection check, the transport lookup and the
        // service call together against other code locking the same registry; the connection check
        // comes before any service call.
        synchronized (client.listenerRegistry) {
            LocationListenerRegistry manager = client.listenerRegistry;
            manager.serviceBroker.checkConnected();
            LocationListenerRegistry.ListenerEntry transport = manager.getListenerTransport(locationListener);
            manager.serviceBroker.getService().updateLocationRequest(LocationRequestUpdateData.ˏ(LocationRequestInternal.ˊ(locationRequest), transport, locationResultCallback));
        }
    }

    RequestLocationUpdatesOperation(FusedLocationProviderApiImpl fusedLocationProviderApiImpl, ApiClient apiClient, LocationRequest locationRequest, LocationListener atmLocatorFragment) {
        super(apiClient);
        this.owner = fusedLocationProviderApiImpl;
        this.request = locationRequest;
        this.callback = atmLocatorFragment;
    }
}
