package app.core;

import android.os.Bundle;
import com.google.android.gms.common.ConnectionResult;

/** How a connection reports to the client that owns it. */
public interface ConnectionEvents {
    interface ConnectionListener {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause, boolean lost);

        void onConnectionFailed(ConnectionResult result);
    }
}
