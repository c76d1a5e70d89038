package app.core;

import android.os.RemoteException;

import com.google.android.gms.location.internal.LocationRequestUpdateData;

/**
 * Call that unregisters a location listener from the client's listener manager.
 */
final class RemoveLocationListener extends FusedLocationProviderApiImpl.LocationStatusCall {
    final BaseLocationListener listener;
    final FusedLocationProviderApiImpl owner;

    RemoveLocationListener(FusedLocationProviderApiImpl fusedLocationProviderApiImpl, ApiClient apiClient, LocationListener locationListener) {
        super(apiClient);
        this.owner = fusedLocationProviderApiImpl;
        this.listener = locationListener;
    }

    @Override
    protected final void doExecute(StreamDecoder.Callback callback) throws RemoteException {
        LocationClientImpl client = (LocationClientImpl) callback;
        FusedLocationProviderApiImpl.LocationResultCallback resultCallback = new FusedLocationProviderApiImpl.LocationResultCallback(this);
        BaseLocationListener removedListener = this.listener;
        LocationListenerManager manager = client.listenerManager;
        // The connection is checked before the null check, so a disconnected client fails first.
        manager.serviceBroker.checkConnected();
        if (removedListener == null) {
            throw new NullPointerException(String.valueOf("Invalid null listener"));
        }
        // Removal and the service update run under the listeners lock, so other code locking the
        // same map sees them as one step.
        synchronized (manager.listeners) {
            LocationListenerManager.ListenerTransport transport = (LocationListenerManager.ListenerTransport) manager.listeners.remove(removedListener);
            // A listener that was never registered is ignored, and no request is sent.
            if (transport != null) {
                // The transport is detached from its listener before the removal request is sent.
                transport.listenerHolder = null;
                manager.serviceBroker.getService().updateLocationRequest(LocationRequestUpdateData.ॱ(transport, resultCallback));
            }
        }
    }
}
