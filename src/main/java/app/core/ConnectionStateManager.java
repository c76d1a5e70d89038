/*
 * Sends every connect, disconnect, call and client callback to a swappable state object, under the
 * shared lock. Connecting queues calls and starts the clients once. When the last client reports
 * connected, it swaps in ApiClientCallbacks, replays the queued calls there and tells
 * stateListener. A failure records the result under the API's key, fails the queued calls,
 * disconnects every client and lets connect start over. The handler runs ConnectionStateTask
 * messages on the given looper.
 */
package app.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import com.google.android.gms.common.ConnectionResult;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;

/**
 * Holds the connection state of an ApiClient: connecting until every client of its APIs is
 * connected, then ApiClientCallbacks (connected). The clients' callbacks reach the current state
 * under the lock.
 */
public final class ConnectionStateManager {
    final Lock lock;
    final ApiClient apiClient;
    final ConnectionEvents.ConnectionListener stateListener;
    /**
     * Holds the results of failed clients, keyed by the client key of their API, and is cleared on
     * each fresh connect and on disconnect.
     */
    final Map<ServiceApi.ClientKey<?>, ConnectionResult> failedConnections = new HashMap<>();
    final Handler handler;
    /**
     * Starts as Connecting; a full connection swaps in ApiClientCallbacks, and disconnect puts
     * back a fresh Connecting.
     */
    ConnectionCallbacks2 currentState = new Connecting();
    /**
     * Holds the last failure, set by a failed connect or by updateConnectionResult.
     */
    private ConnectionResult connectionResult;

    ConnectionStateManager(ApiClient apiClient, Lock lock, Looper looper, ConnectionEvents.ConnectionListener stateListener) {
        this.apiClient = apiClient;
        this.lock = lock;
        this.stateListener = stateListener;
        this.handler = new Handler(looper) {
            @Override
            public void handleMessage(Message message) {
                // Only message code 1 carries a ConnectionStateTask; other codes are ignored.
                if (message.what == 1) {
                    ((ConnectionStateTask) message.obj).run(ConnectionStateManager.this);
                }
            }
        };
    }

    final void updateConnectionResult(ConnectionResult result) {
        lock.lock();
        try {
            connectionResult = result;
        } finally {
            lock.unlock();
        }
    }

    final void onConnectionSuspended(int cause) {
        lock.lock();
        try {
            currentState.onConnectionSuspended(cause);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Unlike the other entry points, this reads currentState without taking the lock.
     */
    final boolean isConnected() {
        return currentState.isConnected();
    }

    final void connect() {
        lock.lock();
        try {
            currentState.connect();
        } finally {
            lock.unlock();
        }
    }

    final void disconnect() {
        lock.lock();
        try {
            // The old state drops its queued calls first. Then every client is disconnected, the
            // failure map is emptied and an unstarted Connecting takes over, so the next connect
            // starts the clients again.
            currentState.disconnect();
            for (ServiceApi.Client client : apiClient.clients.values()) {
                client.disconnect();
            }
            failedConnections.clear();
            currentState = new Connecting();
        } finally {
            lock.unlock();
        }
    }

    /** Disconnected or connecting: calls wait until every client is connected. */
    private final class Connecting implements ConnectionCallbacks2 {
        /**
         * Holds calls made before the connection; they are replayed in order on connect, or failed
         * on failure.
         */
        private final List<ApiMethods.ApiCall> waiting = new ArrayList<>();
        private boolean started;

        @Override
        public <A extends ServiceApi.Client, T extends ApiMethods.ApiCall<? extends StatusResult, A>> T enqueue(T call) {
            waiting.add(call);
            return call;
        }

        @Override
        public void connect() {
            // started stops repeated connect calls from reconnecting the clients; a failure resets
            // it.
            if (started) {
                return;
            }
            started = true;
            failedConnections.clear();
            for (ServiceApi.Client client : apiClient.clients.values()) {
                client.connect();
            }
        }

        @Override
        public void disconnect() {
            waiting.clear();
        }

        @Override
        public boolean isConnected() {
            return false;
        }

        @Override
        public void onConnected(Bundle bundle) {
            // Returns while any client is still unconnected, so only the callback that finds every
            // client connected goes on.
            for (ServiceApi.Client client : apiClient.clients.values()) {
                if (!client.isConnected()) {
                    return;
                }
            }
            // The state is swapped before the replay, so replayed calls reach the connected
            // state's enqueue, and stateListener hears of the connection last.
            ApiClientCallbacks connected = new ApiClientCallbacks(ConnectionStateManager.this);
            currentState = connected;
            for (ApiMethods.ApiCall call : waiting) {
                connected.enqueue(call);
            }
            waiting.clear();
            stateListener.onConnected(bundle);
        }

        @Override
        public void onConnectionFailed(ConnectionResult result, ServiceApi<?> api, int id) {
            failedConnections.put(api.getClientKey(), result);
            connectionResult = result;
            for (ApiMethods.ApiCall call : waiting) {
                // Each waiting call fails with the same Status; the list is then emptied so that
                // no call fails twice.
                call.fail(new com.google.android.gms.common.api.Status(17));
            }
            waiting.clear();
            for (ServiceApi.Client client : apiClient.clients.values()) {
                client.disconnect();
            }
            // Clearing started lets a later connect start the clients again, and the state stays
            // Connecting.
            started = false;
            stateListener.onConnectionFailed(result);
        }

        @Override
        public void onConnectionSuspended(int cause) {
        }
    }
}
