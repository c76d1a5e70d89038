/*
 * Holds one process-wide ClientStore and declares abstract hooks for registering and removing
 * ServiceConnection listeners by name.
 */
package app.core;

import android.content.Context;
import android.content.ServiceConnection;

public abstract class ServiceClientManager {
    private static ClientStore instance;
    private static final Object lock = new Object();

    /**
     * The store is created once under a lock, using the application context so that a passed
     * Activity or Service is not held; later calls ignore their context argument.
     */
    public static ClientStore getInstance(Context context) {
        synchronized (ServiceClientManager.lock) {
            if (ServiceClientManager.instance == null) {
                ServiceClientManager.instance = new ClientStore(context.getApplicationContext());
            }
        }
        return ServiceClientManager.instance;
    }


    public abstract void registerListener(String string, ServiceConnection listener);

    public abstract boolean tryRemoveListener(String string, ServiceConnection listener, String string2);
}
