/*
 * Keeps a ConnectivityMonitor's connected flag in step with the device's active network each time
 * a broadcast arrives. It calls the monitor's listener only when that flag flips. The monitor is
 * shared state: this receiver writes its connected field and reads its listener.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class ConnectivityReceiver extends BroadcastReceiver {

    private ConnectivityMonitor monitor;

    ConnectivityReceiver(ConnectivityMonitor monitor) {
        super();
        this.monitor = monitor;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The previous value is captured before it is overwritten, so a change can be detected
        // afterwards.
        boolean oldState = monitor.connected;
        ConnectivityMonitor monitor = this.monitor;
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // check if any active connection
        monitor.connected = activeNetworkInfo != null
                && activeNetworkInfo.isConnected();
        // For example, false then true calls onChanged(true), while repeated true broadcasts call
        // nothing.
        if (oldState != this.monitor.connected)
            this.monitor.listener.onChanged(this.monitor.connected);
    }
}
