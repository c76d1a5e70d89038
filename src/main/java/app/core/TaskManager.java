package app.core;

import android.util.SparseArray;

/** Keeps the ApiClients that are managed under an id, and connects each when it is registered. */
public final class TaskManager {
    private static TaskManager current;
    private final SparseArray<ApiClient> clients = new SparseArray<>();

    static TaskManager getCurrent() {
        return current;
    }

    static TaskManager getInstance() {
        if (current == null) {
            current = new TaskManager();
        }
        return current;
    }

    final void register(int id, ApiClient apiClient) {
        if (clients.get(id) != null) {
            throw new IllegalStateException("Already managing an ApiClient with id " + id);
        }
        clients.put(id, apiClient);
        apiClient.connect();
    }

    final void schedule(int id, ApiClient apiClient) {
        register(id, apiClient);
    }

    /** Told when a managed client fails to connect. */
    public interface StatusListener extends ApiClient2.ConnectionFailureHandler {
    }
}
