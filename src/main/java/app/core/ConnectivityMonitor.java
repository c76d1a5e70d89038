/*
 * On start it reads the network state once and registers a receiver for connectivity broadcasts;
 * on stop it unregisters that receiver. The registered flag makes both calls safe to repeat, so a
 * second start or stop does nothing.
 */
package app.core;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Watches the network while its owner is started, and tells the listener when the connection
 * comes or goes.
 */
final class ConnectivityMonitor implements BooleanCallbackHost {
    private final Context context;
    final BooleanCallbackHost.BooleanCallback listener;
    boolean connected;
    private boolean registered;
    private final ConnectivityReceiver receiver = new ConnectivityReceiver(this);

    ConnectivityMonitor(Context context, BooleanCallbackHost.BooleanCallback listener) {
        // Registering and unregistering both use the application context, whatever context the
        // caller passed in.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    public void onStart() {
        if (registered) {
            return;
        }
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // When there is no active network info, the monitor counts as disconnected.
        connected = info != null && info.isConnected();
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registered = true;
    }

    @Override
    public void onStop() {
        if (!registered) {
            return;
        }
        context.unregisterReceiver(receiver);
        registered = false;
    }

    /**
     * There is nothing to free here, because onStop alone unregisters the receiver.
     */
    @Override
    public void onRelease() {
    }
}
