/*
 * Ties a set of requests held in a ListenerRegistry to lifecycle and connectivity events. onStop
 * marks the registry paused, pauses running requests and records them in items; onStart clears the
 * flag, begins each request that is not complete, cancelled or already running, and empties items;
 * onRelease clears every request. The constructor registers the manager with the tracker, directly
 * on the main thread or by posting to the main looper, then registers a connectivity callback.
 * ConnectivityListener shares the same registry, so its restarts respect the paused flag set by
 * the lifecycle methods.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;

public final class RequestManager implements LifecycleCallback {
    private final ManagerTreeNode engineCallback;
    public final ResultCallback tracker;
    public final Context appContext;
    public final ImageLoader monitor;
    public final ListenerRegistry state;
    public final OuterRef outerRef;

    @Override
    public final void onStop() {
        // Lifecycle changes must happen on the main thread.
        GeneralUtils.assertOnMainThread();
        ListenerRegistry registry = this.state;
        registry.paused = true;
        for (Request request : (ArrayList<Request>) GeneralUtils.toArrayList(registry.listeners)) {
            if (request.isRunning()) {
                request.pause();
                // Remembers which requests this stop paused.
                registry.items.add(request);
            }
        }
    }

    @Override
    public final void onRelease() {
        ListenerRegistry registry = this.state;
        Iterator iterator = GeneralUtils.toArrayList(registry.listeners).iterator();
        while (iterator.hasNext()) {
            ((Request) iterator.next()).clear();
        }
        registry.items.clear();
        return;
    }

    public RequestManager(Context context, ResultCallback tracker, ManagerTreeNode engineCallback) {
        this(context, tracker, engineCallback, new ListenerRegistry());
        return;
    }

    private RequestManager(Context context, ResultCallback tracker, ManagerTreeNode engineCallback, ListenerRegistry state) {
        new ConnectivityMonitorFactory();
        this.appContext = context.getApplicationContext();
        this.tracker = tracker;
        this.engineCallback = engineCallback;
        this.state = state;
        this.monitor = ImageLoader.get(context);
        this.outerRef = new OuterRef();
        ConnectivityListener connectivityListener = new ConnectivityListener(state);
        LifecycleCallback connectivityCallback;
        // Connectivity can only be watched when the app may read the network state.
        if (context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == 0) {
            connectivityCallback = new ConnectivityMonitor(context, connectivityListener);
        } else {
            connectivityCallback = new NoOpCallbacks();
        }
        // From a background thread the manager is registered later via the main looper, so the
        // tracker may receive the connectivity callback at 174 first.
        if (!GeneralUtils.isNotOnMainThread()) {
            tracker.onResult(this);
        } else {
            new Handler(Looper.getMainLooper()).post(new DeliveryTask(this, tracker));
        }
        tracker.onResult(connectivityCallback);
        return;
    }

    @Override
    public final void onStart() {
        GeneralUtils.assertOnMainThread();
        ListenerRegistry registry = this.state;
        registry.paused = false;
        for (Request request : (ArrayList<Request>) GeneralUtils.toArrayList(registry.listeners)) {
            // Already running requests are skipped so begin is not called twice.
            if (!request.isComplete() && !request.isCancelled() && !request.isRunning()) {
                request.begin();
            }
        }
        registry.items.clear();
        return;
    }

    public final class OuterRef
    {
        private RequestManager requestManager;

        OuterRef()
        {
            // Captures the enclosing manager instance.
            requestManager = RequestManager.this;
        }
    }

    public final class ModelFactory<A,T>
    {
    	public final class ModelKey
        {
	        public ModelKey(A model)
	        {
	            loaded = true;
	            this.model = model;
	            // modelType is null when the model is null; loaded is always true.
	            modelType = model != null ? (Class<A>)model.getClass() : null;
	        }

	        private final boolean loaded;
	        public final A model;
	        public final Class<A> modelType;
        }

        public final Transformer<A, T> loader;
        public final Class<T> modelClass;

        public ModelFactory(Transformer<A, T> loader, Class<T> modelClass)
        {
            this.loader = loader;
            this.modelClass = modelClass;
        }
    }

    // Restarts unfinished requests once the connection comes back.
    public static final class ConnectivityListener implements BooleanCallbackHost.BooleanCallback
    {

        private final ListenerRegistry state;

        public ConnectivityListener(ListenerRegistry state)
        {
            this.state = state;
        }

        @Override
        public final void onChanged(boolean isConnected)
        {
            if (isConnected)
            {
                ListenerRegistry registry = state;
                for (Request request : (ArrayList<Request>) GeneralUtils.toArrayList(registry.listeners))
                {
                    if (!request.isComplete() && !request.isCancelled())
                    {
                   		 // Every unfinished request is paused first, so even a running one is
                   		 // restarted from scratch.
                   		 request.pause();
                         if (!registry.paused) {
                         	request.begin();
                             continue;
                         }
                         // While paused, the request waits in items; onStart later begins it
                         // because it is no longer running.
                         registry.items.add(request);
                    }
                }

            }
        }
    }
}
