/*
 * Contract for a service client connection: connect and disconnect, query connection state, queue
 * API calls through enqueue, and receive the connected, failed and suspended callbacks.
 */
package app.core;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionCallbacks2 {
    <A extends ServiceApi.Client, T extends ApiMethods.ApiCall<? extends StatusResult, A>> T enqueue(T t);

    void connect();

    void disconnect();

    boolean isConnected();

    void onConnected(Bundle bundle);

    /**
     * The failing ServiceApi and an int are passed along with the result.
     */
    void onConnectionFailed(ConnectionResult connectionResult, ServiceApi<?> modelLoader, int i);

    void onConnectionSuspended(int i);
}
