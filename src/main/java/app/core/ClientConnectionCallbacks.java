/*
 * Receives connection events for one side of a CompositeConnection and records them on the owner
 * while holding the owner's lock. A connect or a failure stores a result and calls
 * finishConnecting. A suspension is routed either to the peer or to the owner's callbacks, and
 * suspendPending tracks which route applies.
 */
package app.core;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

     final class ClientConnectionCallbacks implements ConnectionEvents.ConnectionListener {
        @Override
        public final void onConnected(Bundle bundle) {
            owner.lock.lock();

            try {
                // Merges hint bundles: the first one becomes the stored hint, and later non-null
                // ones are copied into it.
                if(owner.connectionHint == null) {
                    owner.connectionHint = bundle;
                } else if(bundle != null) {
                    owner.connectionHint .putAll(bundle);
                }

                owner.connectionResult = ConnectionResult.RESULT_SUCCESS;
                CompositeConnection.finishConnecting(owner);
            } finally {
                owner.lock.unlock();
            }

        }

        @Override
        public final void onConnectionSuspended(int cause, boolean lost) {
            owner.lock.lock();

            try {
                // Forwards to the owner's callbacks and resets both results when a suspension is
                // already pending, or when the peer has no result or a non-zero errorCode.
                // Otherwise the suspension is passed to the peer and marked pending.
                if(owner.suspendPending || owner.peerResult == null || owner.peerResult.errorCode != 0) {
                    owner.suspendPending = false;
                    owner.callbacks.onConnectionSuspended(cause, lost);
                    owner.peerResult = null;
                    owner.connectionResult = null;
                    return;
                }

                owner.suspendPending = true;
                owner.peer.onConnectionSuspended(cause);
            } finally {
                owner.lock.unlock();
            }

        }

        @Override
        public final void onConnectionFailed(ConnectionResult result) {
            owner.lock.lock();

            try {
                owner.connectionResult = result;
                CompositeConnection.finishConnecting(owner);
            } finally {
                owner.lock.unlock();
            }

        }

        ClientConnectionCallbacks(CompositeConnection connection) {
            owner=connection;
        }


        final CompositeConnection owner;
}
