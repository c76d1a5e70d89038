/*
 * Supplies asset-backed stream handling to StringFetcher: open reads the named path through
 * AssetManager.open, and close shuts the resulting stream.
 */
package app.core;

import android.content.res.AssetManager;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public final class AssetStreamOpener extends StringFetcher {
    @Override
    protected final Closeable open(AssetManager assetManager, String str) throws IOException {
        return assetManager.open(str);
    }

    @Override
    protected final void close(Closeable closeable) throws IOException {
        ((InputStream) closeable).close();
    }

    public AssetStreamOpener(AssetManager assetManager, String str) {
        super(assetManager, str);
    }
}
