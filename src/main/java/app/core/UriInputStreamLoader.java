/*
 * Loads a content or file Uri as an InputStream by opening it through the ContentResolver that the
 * base fetcher supplies, and closes the stream when the base fetcher is done with it.
 */
package app.core;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class UriInputStreamLoader extends LocalUriDataFetcher<InputStream> {
    @Override protected final Closeable openResource(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
        // openInputStream throws FileNotFoundException when the Uri cannot be opened.
        return contentResolver.openInputStream(uri);
    }

    @Override protected final void closeResource(Closeable data) throws IOException {
        ((InputStream) data).close();
    }

    public UriInputStreamLoader(Context context, Uri uri) {
        super(context, uri);
    }
}
