/*
 * Supplies a local Uri's data as a ParcelFileDescriptor, opened read-only through the
 * ContentResolver. The base class pairs openResource with closeResource on the same object.
 */
package app.core;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Opens a local Uri as a ParcelFileDescriptor through the ContentResolver.
 */
final class FileDescriptorUriFetcher extends LocalUriDataFetcher<ParcelFileDescriptor> {
    FileDescriptorUriFetcher(Context context, Uri uri) {
        super(context, uri);
    }

    @Override
    protected Closeable openResource(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
        // The "r" mode opens read-only, and a missing or unreadable Uri surfaces as
        // FileNotFoundException from the resolver.
        return contentResolver.openAssetFileDescriptor(uri, "r").getParcelFileDescriptor();
    }

    @Override
    protected void closeResource(Closeable data) throws IOException {
        ((ParcelFileDescriptor) data).close();
    }
}
