/*
 * Process-wide map from string keys to Channel2 instances, created on the first getInstance call.
 * Every method is synchronized: getInstance on the class, the others on the single instance.
 */
package app.core;

import java.util.Collection;
import java.util.HashMap;

public final class ServiceRegistry {
    private static ServiceRegistry instance;
    private HashMap<String, Channel2> services;

    private ServiceRegistry() {
        services = new HashMap<String, Channel2>();
    }
    public static synchronized ServiceRegistry getInstance() {
        if (instance == null) {
            instance = new ServiceRegistry();
        }
        return instance;
    }

    /**
     * put replaces any channel already stored under the key.
     */
    public final synchronized void register(String str, Channel2 channel) {
        services.put(str, channel);
    }

    /**
     * Returns null for an unknown key.
     */
    public final synchronized Channel2 get(String str) {
        return services.get(str);
    }
    public final synchronized boolean contains(Channel2 channel) {
        return services.containsValue(channel);
    }
    public final synchronized Channel2 remove(String str) {
        return services.remove(str);
    }

    /**
     * Returns the HashMap's live values view, not a copy, so later register and remove calls show
     * through it.
     */
    public final synchronized Collection<Channel2> getAll() {
        return services.values();
    }
}
