package app.core;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * Connection lifecycle plus request queueing. enqueue returns the same request type it receives.
 */
public interface ConnectionCallbacks2 {
    <A extends ModelLoader.Client, T extends ApiRequests.ApiRequest<? extends ApiResult, A>> T enqueue(T t);

    void connect();

    void disconnect();

    boolean isConnected();

    void onConnected(Bundle bundle);

    void reportError(ConnectionResult connectionResult, ModelLoader<?> modelLoader, int i);

    void onConnectionSuspended(int i);
}
