/*
 * Connecting binds through the ServiceConnector, connection state is read from it, and
 * disconnecting releases through serviceBroker, which wraps that same connector.
 */
package app.core;

import android.content.Context;
import android.os.Looper;

/** The client of one Play services service: binds to it and hands its interface out through serviceBroker. */
public class RemoteServiceClient implements ServiceApi.Client {
    private final ServiceConnector connector;
    final ServiceHolder<ServiceProxy> serviceBroker;

    public RemoteServiceClient(Context context, Looper looper, ApiClient2.ConnectionCallbacks connectionCallbacks, ApiClient2.ConnectionFailureHandler failureHandler, String serviceName, ScopedRequest scopedRequest) {
        this.connector = new ServiceConnector(context, serviceName, connectionCallbacks, failureHandler);
        // The broker wraps the connector created just above, so connect, disconnect and
        // isConnected all act on one connector instance.
        this.serviceBroker = new ServiceBinderCallback(connector);
    }

    @Override
    public void connect() {
        connector.bind();
    }

    @Override
    public void disconnect() {
        serviceBroker.release();
    }

    @Override
    public boolean isConnected() {
        return connector.isConnected();
    }
}
