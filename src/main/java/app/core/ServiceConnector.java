/*
 * Manages one bind to a Play services service, chosen by an action limited to that package, and
 * turns binding events into the client's connection callbacks. bind starts the connection, then
 * onServiceConnected or a failure report follows, and unbind ends it. isConnected, checkConnected
 * and getConnectedService each test whether a service proxy is currently held.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.DeadObjectException;
import android.os.IBinder;
import com.google.android.gms.common.ConnectionResult;

/** Binds a RemoteServiceClient to its Play services service and tells the client's callbacks. */
final class ServiceConnector implements ServiceConnection {
    static final String SERVICE_PACKAGE = "com.google.android.gms";
    private final Context context;
    private final Intent intent;
    private final ApiClient2.ConnectionCallbacks callbacks;
    private final ApiClient2.ConnectionFailureHandler failureHandler;
    private ServiceProxy service;
    /**
     * Tracks whether a bind is outstanding, separately from service. It stays true after
     * onServiceDisconnected, so unbind still releases the binding.
     */
    private boolean bound;

    ServiceConnector(Context context, String action, ApiClient2.ConnectionCallbacks callbacks, ApiClient2.ConnectionFailureHandler failureHandler) {
        this.context = context;
        this.intent = new Intent(action).setPackage(SERVICE_PACKAGE);
        this.callbacks = callbacks;
        this.failureHandler = failureHandler;
    }

    final void bind() {
        // A second bind while one is outstanding does nothing, so repeated connects never bind
        // twice.
        if (bound) {
            return;
        }
        bound = ConnectionTracker.bindServiceTracked(context, intent, this, Context.BIND_AUTO_CREATE);
        if (!bound) {
            // 1: the service is missing
            failureHandler.onConnectionFailed(new ConnectionResult(1, 1, null, null));
        }
    }

    static void unbind(ServiceConnector connector) {
        if (connector.bound) {
            connector.bound = false;
            connector.service = null;
            connector.context.unbindService(connector);
        }
    }

    final boolean isConnected() {
        return service != null;
    }

    final void checkConnected() {
        if (service == null) {
            throw new IllegalStateException("not connected: connect the ApiClient and wait for onConnected");
        }
    }

    final ServiceProxy getConnectedService() throws DeadObjectException {
        if (service == null) {
            throw new DeadObjectException();
        }
        return service;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        // asInterface yields null for a null binder or for one whose local interface is not a
        // ServiceProxy. That counts as a failed connection, and the binding is dropped before the
        // failure is reported.
        service = ServiceProxy.asInterface(binder);
        if (service == null) {
            unbind(this);
            failureHandler.onConnectionFailed(new ConnectionResult(1, 1, null, null));
            return;
        }
        callbacks.onConnected(null);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        service = null;
        callbacks.onConnectionSuspended(1);
    }
}
