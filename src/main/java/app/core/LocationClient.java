/*
 * Location service client that, on disconnect, reports every registered location listener and
 * callback to the remote service and empties both registries before the base class disconnects.
 * All work runs under the registry lock, then each map's own lock, in a fixed order: listeners
 * first, then callbacks.
 */
package app.core;

import android.content.Context;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.location.internal.LocationRequestUpdateData;

import java.util.Collection;

public final class LocationClient extends RemoteServiceClient {
    final LocationListenerRegistry listenerRegistry;

    public LocationClient(Context context, Looper looper, ApiClient.ConnectionCallbacks connectedListener, ApiClient.ConnectionFailureHandler connectionFailedListener, String gmsClientId, ScopedRequest scopedRequest) {
        super(context, looper, connectedListener, connectionFailedListener, gmsClientId, scopedRequest);
        // The registry shares this client's serviceBroker, so its calls reach the same remote
        // service connection.
        this.listenerRegistry = new LocationListenerRegistry(context, this.serviceBroker);
    }

    @Override
    public final void disconnect() {
        synchronized (this.listenerRegistry) {
            // Cleanup is attempted only while connected, because it needs the remote service; a
            // disconnected client goes straight to super.disconnect.
            if (isConnected()) {
                try {
                    LocationListenerRegistry locationListenerRegistry = this.listenerRegistry;
                    try {
                        synchronized (locationListenerRegistry.locationListeners) {
                            // Each non-null listener entry is sent through updateLocationRequest
                            // with data built by LocationRequestUpdateData.ॱ before the map is
                            // cleared, so no stale entries remain for a later connection.
                            for (LocationListenerRegistry.ListenerEntry listenerEntry : (Collection<LocationListenerRegistry.ListenerEntry>) locationListenerRegistry.locationListeners.values()) {
                                if (listenerEntry != null) {
                                    locationListenerRegistry.serviceBroker.getService().updateLocationRequest(LocationRequestUpdateData.ॱ(listenerEntry, null));
                                }
                            }
                            locationListenerRegistry.locationListeners.clear();
                        }
                        synchronized (locationListenerRegistry.locationCallbacks) {
                            for (LocationListenerRegistry.CallbackEntry callbackEntry : (Collection<LocationListenerRegistry.CallbackEntry>) locationListenerRegistry.locationCallbacks.values()) {
                                if (callbackEntry != null) {
                                    locationListenerRegistry.serviceBroker.getService().updateLocationRequest(LocationRequestUpdateData.ˋ(callbackEntry));
                                }
                            }
                            locationListenerRegistry.locationCallbacks.clear();
                        }
                    } catch (RemoteException e) {
                        // A RemoteException is wrapped as IllegalStateException, which the outer
                        // catch then logs along with any other failure. Either way,
                        // super.disconnect still runs below, and the registries may be left partly
                        // cleared.
                        throw new IllegalStateException(e);
                    }
                } catch (Exception e) {
                    Log.e("LocationClientImpl", "Client disconnected before listeners could be cleaned up", e);
                }
            }
            super.disconnect();
        }
    }
}
