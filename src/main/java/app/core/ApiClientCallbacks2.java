/*
 * Forwards connection events from ApiClient2 to the ConnectionStateManager held in manager, along
 * with the ServiceApi and client id given at construction. The constructor does not set manager,
 * so it must be assigned before the client connects; each callback throws NullPointerException
 * otherwise. onConnected and onConnectionFailed run the manager's current state handler while
 * holding the manager's lock, so a state change cannot interleave with them.
 */
package app.core;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public final class ApiClientCallbacks2 implements ApiClient2.ConnectionCallbacks, ApiClient2.ConnectionFailureHandler {
    public final ServiceApi<?> apiClient;
    /**
     * Package-private so it can be assigned after construction; every callback checks it before
     * use.
     */
    ConnectionStateManager manager;
    private final int clientId;

    public ApiClientCallbacks2(ServiceApi<?> streamDecoder, int i) {
        this.apiClient = streamDecoder;
        this.clientId = i;
    }

    @Override
    public final void onConnected(Bundle bundle) {
        if (this.manager == null) {
            throw new NullPointerException(String.valueOf("Callbacks must be attached to a GoogleApiClient instance before connecting the client."));
        }
        ConnectionStateManager connectionStateManager = this.manager;
        connectionStateManager.lock.lock();
        try {
            connectionStateManager.currentState.onConnected(bundle);
        } finally {
            connectionStateManager.lock.unlock();
        }
    }

    @Override
    public final void onConnectionSuspended(int i) {
        if (this.manager == null) {
            throw new NullPointerException(String.valueOf("Callbacks must be attached to a GoogleApiClient instance before connecting the client."));
        }
        // Unlike the other two callbacks, this one takes no lock here; any locking is left to the
        // manager's own method.
        this.manager.onConnectionSuspended(i);
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        if (this.manager == null) {
            throw new NullPointerException(String.valueOf("Callbacks must be attached to a GoogleApiClient instance before connecting the client."));
        }
        ConnectionStateManager connectionStateManager = this.manager;
        ServiceApi<?> streamDecoder = this.apiClient;
        int i = this.clientId;
        connectionStateManager.lock.lock();
        try {
            // The api and id given at construction travel with the failure into the current state.
            connectionStateManager.currentState.onConnectionFailed(connectionResult, streamDecoder, i);
        } finally {
            connectionStateManager.lock.unlock();
        }
    }
}
