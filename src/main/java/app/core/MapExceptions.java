/*
 * Lets map calls rethrow a RemoteException unchecked with it kept as the cause.
 * RemoteCallFailedException is a subtype, so catching UncheckedRemoteException catches both.
 */
package app.core;

import android.os.RemoteException;

/** Unchecked forms of the map service's RemoteException. */
public final class MapExceptions {
    private MapExceptions() {
    }

    public static class UncheckedRemoteException extends RuntimeException {
        public UncheckedRemoteException(RemoteException cause) {
            super(cause);
        }
    }

    public static class RemoteCallFailedException extends UncheckedRemoteException {
        public RemoteCallFailedException(RemoteException cause) {
            super(cause);
        }
    }
}
