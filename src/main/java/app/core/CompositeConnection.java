package app.core;

import android.os.Bundle;
import com.google.android.gms.common.ConnectionResult;
import java.util.concurrent.locks.Lock;

/**
 * A connection made of this client's own connection and a peer's: it reports connected once both
 * have connected, or the failure of the one that failed.
 */
final class CompositeConnection {
    Lock lock;
    Bundle connectionHint;
    ConnectionResult connectionResult;
    ConnectionResult peerResult;
    boolean suspendPending;
    ConnectionEvents.ConnectionListener callbacks;
    ConnectionStateManager peer;

    static void finishConnecting(CompositeConnection connection) {
        if (connection.connectionResult == null || connection.peerResult == null) {
            return;
        }
        if (connection.connectionResult.errorCode == 0 && connection.peerResult.errorCode == 0) {
            connection.callbacks.onConnected(connection.connectionHint);
        } else {
            connection.callbacks.onConnectionFailed(connection.connectionResult.errorCode != 0 ? connection.connectionResult : connection.peerResult);
        }
    }
}
