package app.core;

/**
 * Posted when a call found the service gone: if the state that posted it is still current, that
 * state reports the connection as suspended.
 */
final class ConnectionStateTask {
    private final ConnectionCallbacks2 state;
    private final ConnectionCallbacks2 target;

    ConnectionStateTask(ConnectionCallbacks2 state, ConnectionCallbacks2 target) {
        this.state = state;
        this.target = target;
    }

    final void run(ConnectionStateManager manager) {
        manager.lock.lock();
        try {
            if (manager.currentState == state) {
                target.onConnectionSuspended(1);
            }
        } finally {
            manager.lock.unlock();
        }
    }
}
