/*
 * Defines an abstract client base with three callback interfaces and a Builder that assembles a
 * concrete ApiClient. Most operations are abstract, or throw UnsupportedOperationException unless
 * a subclass overrides them. The Builder gathers scopes, per-API options, callbacks and the host
 * Activity, then in build() creates one service client per API through that API's builder. All of
 * those clients share a single ScopedRequest. Each built client is added to a static weak set, and
 * when an auto-manage id is set it is also registered with the current TaskManager.
 */
package app.core;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.locks.ReentrantLock;

public abstract class ApiClient2 {
    /**
     * Weak keys let a registered client be collected once nothing else refers to it; build() locks
     * this set before adding.
     */
    private static final Set<ApiClient2> activeClients = Collections.newSetFromMap(new WeakHashMap());

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface ConnectionResultListener {
        void onConnectionResult(ConnectionResult result);
    }

    public interface ConnectionFailureHandler {
        void onConnectionFailed(ConnectionResult failedConnectionResult);
    }

    public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

    public abstract boolean isConnected();

    /**
     * Callers get an exception here unless the concrete subclass overrides the lookup by client
     * key.
     */
    public <C extends ServiceApi.Client> C getClient(ServiceApi.ClientKey<C> key) {
        throw new UnsupportedOperationException();
    }

    public abstract void addStatusListener(TaskManager.StatusListener listener);

    public Looper getLooper() {
        throw new UnsupportedOperationException();
    }

    public abstract void connect();

    public <A extends ServiceApi.Client, T extends ApiMethods.ApiCall<? extends StatusResult, A>> T execute(T call) {
        throw new UnsupportedOperationException();
    }

    public abstract void disconnect();

    public abstract void removeStatusListener(TaskManager.StatusListener listener);

    public static final class Builder {
        public final HashSet scopes = new HashSet();
        public final HashSet permissions = new HashSet();
        /**
         * Handed to ScopedRequest together with the scopes when build() runs.
         */
        private final ArrayPoolLock clientConfigs = new ArrayPoolLock();
        public final ArrayPoolLock apiOptions = new ArrayPoolLock();
        /**
         * -1 means the client is not auto-managed; build() registers it with a TaskManager only
         * when this value is zero or more.
         */
        int autoManageId = -1;
        /**
         * This field and retryPolicy are passed unchanged into the ApiClient constructor.
         */
        private PlayServicesAvailability signer = PlayServicesAvailability.getInstance();
        private ClientBuilder retryPolicy = SignInApi.clientBuilder;
        public final ArrayList<ConnectionCallbacks> connectionCallbacks = new ArrayList();
        public final ArrayList<ConnectionFailureHandler> connectionFailedListeners = new ArrayList();
        final Activity hostActivity;
        /**
         * Defaults to the activity's main looper, so every client created in build() runs its
         * callbacks on the main thread.
         */
        private Looper looper;
        private String packageName;
        private String className;

        public final ApiClient build() {
            // At least one API is required before any client is created, or there would be nothing
            // to connect.
            if (apiOptions.isEmpty()) {
                throw new IllegalArgumentException(String.valueOf("must call addApi() to add at least one API"));
            }
            // Sign-in options come from addApi() when the sign-in API was added; otherwise the
            // shared default options are used.
            ClientOptions options = ClientOptions.DEFAULT;
            if (apiOptions.containsKey(SignInApi.API)) {
                options = (ClientOptions) apiOptions.get(SignInApi.API);
            }
            ScopedRequest request = new ScopedRequest(scopes, clientConfigs, packageName, className, options);
            Map grants = request.grants;
            ArrayPoolLock apiStates = new ArrayPoolLock();
            ArrayPoolLock clients = new ArrayPoolLock();
            ArrayList callbacksList = new ArrayList();
            for (ServiceApi api : (Set<ServiceApi>) apiOptions.keySet()) {
                Object apiOption = apiOptions.get(api);
                // 0: no grant for this API, 1: granted, 2: grant present but not granted
                int grantState = 0;
                // An API with no grant entry keeps state 0; an entry's granted flag then decides
                // between state 1 and state 2.
                if (grants.get(api) != null) {
                    if (((ScopedRequest.ScopeGrant) grants.get(api)).granted) {
                        grantState = 1;
                    } else {
                        grantState = 2;
                    }
                }
                apiStates.put(api, grantState);
                // The same callbacks object is passed twice, serving as both the connection
                // callbacks and the failure handler for this client.
                ApiClientCallbacks2 callbacks = new ApiClientCallbacks2(api, grantState);
                callbacksList.add(callbacks);
                ServiceApi.Client client = api.getBuilder().createClient(hostActivity, looper, request, apiOption, callbacks, callbacks);
                // Clients are keyed by client key rather than by API, so two APIs sharing a key
                // leave only the later client in the map.
                clients.put(api.getClientKey(), client);
            }
            int clientCount = ApiClient.countClients(clients.values());
            ApiClient apiClient = new ApiClient(hostActivity, new ReentrantLock(), looper, request, signer, retryPolicy,
                    apiStates, connectionCallbacks, connectionFailedListeners, clients, autoManageId, clientCount,
                    callbacksList);
            // The lock matters because the set is static and shared by every builder.
            synchronized (activeClients) {
                activeClients.add(apiClient);
            }
            if (autoManageId >= 0) {
                TaskManager taskManager = TaskManager.getCurrent();
                // With no current TaskManager, registration is deferred to a runnable posted on
                // the activity's main looper.
                if (taskManager == null) {
                    new Handler(hostActivity.getMainLooper()).post(new DelayedRequestRunnable(this, apiClient));
                } else {
                    taskManager.register(autoManageId, apiClient);
                }
            }
            return apiClient;
        }

        /**
         * @param activity The {@link android.app.Activity Activity} the
         * client should be assoc with.
         */
        public Builder(Activity activity) {
            // A null activity throws NullPointerException here, because the looper and both names
            // are read from it.
            this.hostActivity = activity;
            this.looper = activity.getMainLooper();
            this.packageName = activity.getPackageName();
            this.className = activity.getClass().getName();
        }
    }
}
