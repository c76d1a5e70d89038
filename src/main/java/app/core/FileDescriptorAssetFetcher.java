/*
 * Supplies asset data as a ParcelFileDescriptor: the base class calls open with the asset path and
 * later calls close with the object that open returned.
 */
package app.core;

import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;

import java.io.Closeable;
import java.io.IOException;

/**
 * Opens an asset as a ParcelFileDescriptor.
 */
final class FileDescriptorAssetFetcher extends StringFetcher {
    FileDescriptorAssetFetcher(AssetManager assetManager, String assetPath) {
        super(assetManager, assetPath);
    }

    @Override
    protected Closeable open(AssetManager assetManager, String path) throws IOException {
        // openFd throws an IOException when the asset cannot be opened as a descriptor, for
        // example when it is stored compressed.
        return assetManager.openFd(path).getParcelFileDescriptor();
    }

    @Override
    protected void close(Closeable data) throws IOException {
        ((ParcelFileDescriptor) data).close();
    }
}
