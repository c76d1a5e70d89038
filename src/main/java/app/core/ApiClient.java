/*
 * Keeps the clients of its APIs by ClientKey and leaves connecting to a ConnectionStateManager
 * built over the same lock and looper. enqueue hands each call, under the lock, to the manager's
 * current state. pendingCalls holds calls still waiting for a result, and callTracker removes
 * them. As a ConnectionListener, it passes connect, suspend and failure events on to copies of its
 * callback lists.
 */
package app.core;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import com.google.android.gms.common.ConnectionResult;
import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;

/**
 * The ApiClient that ApiClient2.Builder builds: it connects the clients of its APIs, runs calls on
 * them once all are connected, and tells its listeners of the connection.
 */
public final class ApiClient extends ApiClient2 implements ConnectionEvents.ConnectionListener {
    final Lock lock;
    private final Looper looper;
    final Map<ServiceApi.ClientKey<?>, ServiceApi.Client> clients;
    private final List<ConnectionCallbacks> connectionCallbacks;
    private final List<ConnectionFailureHandler> failedListeners;
    final ConnectionStateManager connection;
    /** Calls that have no result yet. */
    final Set<ApiMethods.ApiCall<?, ?>> pendingCalls = Collections.synchronizedSet(new HashSet<ApiMethods.ApiCall<?, ?>>());
    /**
     * Once this is attached to an ApiCall, that call's setResult calls release, which drops the
     * call from pendingCalls.
     */
    final ApiMethods.Tracker callTracker = new ApiMethods.Tracker() {
        @Override
        public void release(ApiMethods.ApiCall<?, ?> call) {
            pendingCalls.remove(call);
        }
    };

    ApiClient(Activity activity, Lock lock, Looper looper, ScopedRequest request, PlayServicesAvailability availability, ClientBuilder signInBuilder,
            Map apiStates, ArrayList<ConnectionCallbacks> connectionCallbacks, ArrayList<ConnectionFailureHandler> failedListeners,
            Map clients, int autoManageId, int clientCount, ArrayList<ApiClientCallbacks2> callbacks) {
        this.lock = lock;
        this.looper = looper;
        this.clients = clients;
        // These are copies, so later changes to the builder's lists do not reach this client.
        this.connectionCallbacks = new ArrayList<>(connectionCallbacks);
        this.failedListeners = new ArrayList<>(failedListeners);
        this.connection = new ConnectionStateManager(this, lock, looper, this);
        // Each ApiClientCallbacks2 gets the manager created just above, so this loop must come
        // after it.
        for (ApiClientCallbacks2 callback : callbacks) {
            callback.manager = connection;
        }
    }

    /** The number of clients that must connect. */
    static int countClients(Collection<?> clients) {
        // Equals the collection's size, which is 0 for an empty collection.
        return clients.size();
    }

    @Override
    public final void connect() {
        connection.connect();
    }

    @Override
    public final void disconnect() {
        connection.disconnect();
    }

    @Override
    public final boolean isConnected() {
        return connection.isConnected();
    }

    /** Runs the call now if connected, or once connected. */
    public final <A extends ServiceApi.Client, T extends ApiMethods.ApiCall<? extends StatusResult, A>> T enqueue(T call) {
        // The lock is released in finally, even if the state's enqueue throws.
        lock.lock();
        try {
            return connection.currentState.enqueue(call);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final <C extends ServiceApi.Client> C getClient(ServiceApi.ClientKey<C> key) {
        C client = (C) clients.get(key);
        // A key with no client throws NullPointerException instead of returning null.
        if (client == null) {
            throw new NullPointerException("Appropriate Api was not requested.");
        }
        return client;
    }

    @Override
    public final Looper getLooper() {
        return looper;
    }

    @Override
    public final void addStatusListener(TaskManager.StatusListener listener) {
        // Status listeners share failedListeners, so onConnectionFailed reaches them too.
        failedListeners.add(listener);
    }

    @Override
    public final void removeStatusListener(TaskManager.StatusListener listener) {
        failedListeners.remove(listener);
    }

    @Override
    public final void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        // Writes two lines, for example prefix+"connected=true" and prefix+"pendingCalls=2".
        writer.append(prefix).append("connected=").println(isConnected());
        writer.append(prefix).append("pendingCalls=").println(pendingCalls.size());
    }

    @Override
    public final void onConnected(Bundle connectionHint) {
        // Each of these loops walks a copy, so a listener that adds or removes listeners during
        // its call cannot cause a ConcurrentModificationException.
        for (ConnectionCallbacks callback : new ArrayList<>(connectionCallbacks)) {
            callback.onConnected(connectionHint);
        }
    }

    @Override
    public final void onConnectionSuspended(int cause, boolean lost) {
        // Callbacks get only the cause; the lost flag is not passed on.
        for (ConnectionCallbacks callback : new ArrayList<>(connectionCallbacks)) {
            callback.onConnectionSuspended(cause);
        }
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        for (ConnectionFailureHandler listener : new ArrayList<>(failedListeners)) {
            listener.onConnectionFailed(result);
        }
    }
}
