/*
 * Binds Android services after first checking whether an explicitly named target package is in the
 * stopped state, and keeps a lazily created singleton holding four comma-separated whitelists and
 * two timeout caches. The singleton's constructor depends on getAvailability, which here sets its
 * cached value to UNAVAILABLE on both of its paths, so every whitelist ends up empty and both
 * ExpiringCache fields stay null. getConnectionKey packs the process id and a connection's
 * identity hash into one decimal string.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ConnectionTracker {
    /**
     * Filled by the first getAvailability call and reused afterwards; being static, it is shared
     * by the whole process.
     */
    private static Integer cachedAvailability;
    private static ConnectionTracker instance;
    private static final Object lock = new Object();
    private final List<String> actionWhitelist;
    private ExpiringCache bindTimeout;
    private final List<String> intentWhitelist;
    private final List<String> packageWhitelist;
    private final List<String> serviceWhitelist;
    private ExpiringCache unbindTimeout;

    @SuppressLint({"UntrackedBindService"})
    public static boolean bindServiceTracked(Context context, Intent intent, ServiceConnection serviceConnection, int i) {
        ComponentName component = intent.getComponent();
        boolean z = false;
        if (component != null) {
            if (DebugFlags.DEBUG) {
            }
            z = PackageStateChecker.isPackageStopped(context, component.getPackageName());
        }
        if (z) {
            Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
            return false;
        }
        boolean bindService = context.bindService(intent, serviceConnection, i);
        if (bindService) {
            android.os.Process.myPid();
            if (DebugFlags.DEBUG) {
            }
        }
        return bindService;
    }

    private static int getAvailability() {
        // Only the constructor calls this, and the constructor runs inside getInstance's lock, so
        // the lazy fill is not raced.
        if (cachedAvailability == null) {
            try {
                if (DebugFlags.DEBUG) {
                }
                cachedAvailability = AvailabilityState.UNAVAILABLE;
            } catch (SecurityException e) {
                cachedAvailability = AvailabilityState.UNAVAILABLE;
            }
        }
        return cachedAvailability.intValue();
    }

    private ConnectionTracker() {
        // In the unavailable case the four lists are empty and neither ExpiringCache is created.
        if (getAvailability() == AvailabilityState.UNAVAILABLE) {
            this.serviceWhitelist = Collections.emptyList();
            this.packageWhitelist = Collections.emptyList();
            this.intentWhitelist = Collections.emptyList();
            this.actionWhitelist = Collections.emptyList();
            return;
        }
        String str = (String) TrackerFlags.Flags.packageWhitelist.get();
        // Each flag string is split on commas into a fixed-size list, e.g. "a,b" becomes [a, b]; a
        // null flag gives an empty list.
        this.serviceWhitelist = str == null ? Collections.emptyList() : Arrays.asList(str.split(","));
        String str2 = (String) TrackerFlags.Flags.serviceWhitelist.get();
        this.packageWhitelist = str2 == null ? Collections.emptyList() : Arrays.asList(str2.split(","));
        String str3 = (String) TrackerFlags.Flags.intentWhitelist.get();
        this.intentWhitelist = str3 == null ? Collections.emptyList() : Arrays.asList(str3.split(","));
        String str4 = (String) TrackerFlags.Flags.actionWhitelist.get();
        this.actionWhitelist = str4 == null ? Collections.emptyList() : Arrays.asList(str4.split(","));
        // Both caches are built from the same timeout flag; unboxing throws NullPointerException
        // if that flag returns null.
        this.bindTimeout = new ExpiringCache(((Long) TrackerFlags.Flags.timeoutFlag.get()).longValue());
        this.unbindTimeout = new ExpiringCache(((Long) TrackerFlags.Flags.timeoutFlag.get()).longValue());
    }

    public static String getConnectionKey(ServiceConnection serviceConnection) {
        // The pid fills the high 32 bits and the identity hash the low bits, e.g. pid 1234 and
        // hash 16 give 1234 * 4294967296 + 16 = 5299989643280.
        return String.valueOf((((long) android.os.Process.myPid()) << 32) | ((long) System.identityHashCode(serviceConnection)));
    }

    public static ConnectionTracker getInstance() {
        // Creation is locked so that concurrent first calls build only one instance.
        synchronized (lock) {
            if (instance == null) {
                instance = new ConnectionTracker();
            }
        }
        return instance;
    }
}
