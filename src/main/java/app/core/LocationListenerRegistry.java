/*
 * Keeps one binder entry per location listener and per callback object, so the location service
 * can call back into the app. It also reads the last known location through the service broker.
 * Entries are made on demand under a lock on their map, and each location that reaches an entry is
 * reposted to the main looper. Setting an entry's listener to null stops its deliveries.
 */
package app.core;

import android.content.Context;
import android.location.Location;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;
import java.util.HashMap;
import java.util.Map;

/** The location listeners of a LocationClient, each with the binder the service calls it through. */
final class LocationListenerRegistry {
    private final Context context;
    final ServiceHolder<ServiceProxy> serviceBroker;
    final Map<LocationListener, ListenerEntry> locationListeners = new HashMap<>();
    final Map<Object, CallbackEntry> locationCallbacks = new HashMap<>();

    LocationListenerRegistry(Context context, ServiceHolder<ServiceProxy> serviceBroker) {
        this.context = context;
        this.serviceBroker = serviceBroker;
    }

    final Location getLastLocation() throws RemoteException {
        // checkConnected runs before getService, so the service is asked only after the broker's
        // connection check. The app's package name goes with the request.
        serviceBroker.checkConnected();
        return serviceBroker.getService().getLastLocation(context.getPackageName());
    }

    /** The listener's binder, made on its first registration. */
    final ListenerEntry getListenerTransport(LocationListener listener) {
        // Lookup and insert happen under one lock, so two threads registering the same listener
        // share one entry and one binder instead of making two.
        synchronized (locationListeners) {
            ListenerEntry entry = locationListeners.get(listener);
            if (entry == null) {
                entry = new ListenerEntry(listener);
                locationListeners.put(listener, entry);
            }
            return entry;
        }
    }

    /** Hands each location from the service to its listener on the main thread, until removed. */
    static final class ListenerEntry extends Binder implements LocationListener, IInterface {
        /**
         * This field is not final. Setting it to null makes deliveries that are already posted,
         * and any later ones, do nothing.
         */
        LocationListener listenerHolder;
        private final Handler handler = new Handler(Looper.getMainLooper());

        ListenerEntry(LocationListener listener) {
            this.listenerHolder = listener;
        }

        @Override
        public void onLocationChanged(final Location location) {
            // Posting runs the listener on the main thread whatever thread calls this. The field
            // is read inside run, so a null set after posting still stops that delivery.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    LocationListener listener = listenerHolder;
                    if (listener != null) {
                        listener.onLocationChanged(location);
                    }
                }
            });
        }

        @Override
        public IBinder asBinder() {
            // The entry is its own binder, so it can be handed to the service as it is.
            return this;
        }
    }

    /** The binder of a location callback. */
    static final class CallbackEntry extends Binder implements IInterface {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
