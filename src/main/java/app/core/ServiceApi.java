package app.core;

import android.content.Context;
import android.os.Looper;

/**
 * An API of the Play services client: the factory that makes its client, and the key the built
 * client is kept under in an ApiClient.
 */
public final class ServiceApi<O> {
    private final String name;
    public final ClientFactory clientBuilder;
    private final ClientKey<?> clientKey;

    public ServiceApi(String name, ClientFactory clientBuilder, ClientKey<?> clientKey) {
        if (clientBuilder == null || clientKey == null) {
            throw new NullPointerException("null reference");
        }
        this.name = name;
        this.clientBuilder = clientBuilder;
        this.clientKey = clientKey;
    }

    public final ClientFactory getBuilder() {
        return clientBuilder;
    }

    public final ClientKey<?> getClientKey() {
        return clientKey;
    }

    @Override
    public String toString() {
        return name;
    }

    /** Options an API is added with. */
    public interface Options {
    }

    /** The client an API's factory makes; the ApiClient connects and disconnects it. */
    public interface Client {
        void connect();

        void disconnect();

        boolean isConnected();
    }

    /** Identifies the client of one API. */
    public static final class ClientKey<C extends Client> {
    }

    /** Makes the client of an API; an API that the app does not use has none. */
    public static class ClientFactory {
        public Client createClient(Context context, Looper looper, ScopedRequest scopedRequest, Object options, ApiClient2.ConnectionCallbacks connectionCallbacks, ApiClient2.ConnectionFailureHandler connectionFailureHandler) {
            throw new UnsupportedOperationException();
        }
    }
}
