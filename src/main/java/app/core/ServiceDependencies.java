/*
 * Stores the three collaborators passed to the constructor, together with a Handler bound to the
 * main looper.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds a main-thread handler and the dependencies passed to the constructor.
 */
public final class ServiceDependencies {

    /**
     * Created with the instance, so posts from any thread run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final ObservableTable contextProvider;
    private final ServiceConfig settingsProvider;
    private final DecodeFormat networkProvider;

    public ServiceDependencies(ObservableTable contextHolder, ServiceConfig serviceConfig, DecodeFormat networkClient) {
        this.contextProvider = contextHolder;
        this.settingsProvider = serviceConfig;
        this.networkProvider = networkClient;
    }
}
