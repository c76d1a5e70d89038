package app.core;

import android.os.DeadObjectException;
import android.os.IInterface;

/**
 * Holds a bound binder interface. getService throws DeadObjectException once the remote process
 * has died.
 */
public interface ServiceHolder<T extends IInterface> {
    T getService() throws DeadObjectException;

    void release();

    /** Throws IllegalStateException unless the service is connected. */
    void checkConnected();
}
