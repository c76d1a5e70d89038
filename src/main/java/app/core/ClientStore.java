/*
 * Each action becomes an explicit intent limited to the services package and is bound through
 * ConnectionTracker with auto-create, while removing a listener unbinds that same connection
 * object.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

/** Binds connections to Play services services by action, for the whole app. */
final class ClientStore extends ServiceClientManager {
    private final Context context;

    ClientStore(Context context) {
        this.context = context;
    }

    @Override
    public final void registerListener(String action, ServiceConnection listener) {
        ConnectionTracker.bindServiceTracked(context, new Intent(action).setPackage(ServiceConnector.SERVICE_PACKAGE), listener, Context.BIND_AUTO_CREATE);
    }

    @Override
    public final boolean tryRemoveListener(String action, ServiceConnection listener, String tag) {
        // The action and tag play no part here: the connection alone picks what to unbind, and
        // true is returned in every case.
        context.unbindService(listener);
        return true;
    }
}
