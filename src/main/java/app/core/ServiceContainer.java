/*
 * Holds the application context and package-private references to shared components, and offers a
 * static helper that reads a whole stream into one string.
 */
package app.core;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Holds the application context and shared components.
 */
public final class ServiceContainer {

    ObservableTable sessionStore;

    DecodeFormat apiClient;

    ServiceConfig cacheStore;

    Engine cardRepository;
    WorkerExecutor accountRepository;
    WorkerExecutor walletRepository;
    Context appContext;

    DiskCache.DiskCacheFactory networkMonitor;

    public ServiceContainer(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public ServiceContainer() {

    }


    /**
     * Reads with the platform default charset and appends lines with no separator, so line breaks
     * are lost. On IOException the text read so far is returned, and closing the stream is left to
     * the caller.
     */
    public static String readStreamToString(final InputStream inputStream) {

        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder sb = new StringBuilder();
        String line;
        try {

            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
