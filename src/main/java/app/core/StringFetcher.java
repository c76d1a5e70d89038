/*
 * Loads one asset for a data fetcher. loadData opens it through the subclass and keeps the handle,
 * cleanup closes that handle, and the asset path doubles as the fetch id.
 */
package app.core;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;

/**
 * Fetches an asset by its path; subclasses open and close it as the data type they load.
 */
public abstract class StringFetcher implements LoadResult {
    private final String assetPath;
    private final AssetManager assetManager;
    private Closeable data;

    public StringFetcher(AssetManager assetManager, String assetPath) {
        this.assetManager = assetManager;
        this.assetPath = assetPath;
    }

    protected abstract Closeable open(AssetManager assetManager, String path) throws IOException;

    protected abstract void close(Closeable data) throws IOException;

    @Override
    public final Object loadData(int priority) throws IOException {
        data = open(assetManager, assetPath);
        return data;
    }

    @Override
    public final void cleanup() {
        // Nothing is closed when loadData has not stored a handle.
        if (data == null) {
            return;
        }
        try {
            close(data);
        } catch (IOException e) {
            // A failed close is only logged, and only when verbose logging is on for this tag, so
            // cleanup never throws.
            if (Log.isLoggable("AssetUriFetcher", Log.VERBOSE)) {
                Log.v("AssetUriFetcher", "Failed to close data", e);
            }
        }
    }

    @Override
    public final String getId() {
        return assetPath;
    }

    @Override
    public final void cancel() {
    }
}
