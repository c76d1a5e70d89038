/*
 * Base for fetchers that open a content Uri through the application Context's ContentResolver,
 * with subclasses supplying how to open and close the stream. loadData opens the resource and
 * remembers the Closeable; cleanup closes it later, logging an IOException at verbose level
 * instead of throwing. getId returns the Uri string.
 */
package app.core;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class LocalUriDataFetcher<R> implements LoadResult {
    private Closeable resource;
    private Context context;
    private Uri uri;

    public LocalUriDataFetcher(Context altImageLoader, Uri transformResource) {
        // Keeps the application context rather than the one passed in.
        this.context = altImageLoader.getApplicationContext();
        this.uri = transformResource;
    }

    @Override
    public final Object loadData(int priority) throws FileNotFoundException {
        ContentResolver context_ = this.context.getContentResolver();
        this.resource = this.openResource(this.uri, context_);
        return this.resource;
    }

    protected abstract Closeable openResource(Uri paramFile, ContentResolver paramContentResolver) throws FileNotFoundException;

    protected abstract void closeResource(Closeable paramObject) throws IOException;

    @Override
    public final void cleanup() {
        // Cleanup before loadData, or after openResource threw, has nothing to close.
        if(this.resource == null) {
            return;
        }

        try {
            this.closeResource(this.resource);
        } catch(IOException e) {
            // Level 2 is Log.VERBOSE, so the failure is logged only when verbose logging is on for
            // this tag.
            if(Log.isLoggable("LocalUriFetcher", 2)) {
                Log.v("LocalUriFetcher", "failed to close data", e);
            }
        }
    }

    // Local content loads can't be interrupted, so there is nothing to cancel.
    @Override
    public final void cancel() {
    }

    @Override
    public final String getId() {
        Uri uri_ = this.uri;
        return uri_.toString();
    }

    /**
     * This constructor leaves context and uri null, so loadData would then throw a
     * NullPointerException.
     */
    public LocalUriDataFetcher() {
        super();
    }
}
