/*
 * Turns a File into an InputStream by delegating to the Uri-to-InputStream loader that the
 * registry holds. The Factory looks that loader up each time it builds a new instance.
 */
package app.core;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;

/**
 * Loads the stream of a File through the registry's Uri loader.
 */
public final class FileStreamLoader extends UriDelegatingLoader<InputStream> {
    public FileStreamLoader(Transformer<Uri, InputStream> uriLoader) {
        super(uriLoader);
    }

    public static final class Factory implements LoaderFactory<File, InputStream> {
        @Override
        public Transformer<File, InputStream> build(Context context, ModelLoaderRegistry registry) {
            // The loader is looked up once, at build time, so later changes to the registry do not
            // reach this instance.
            return new FileStreamLoader(registry.getLoader(Uri.class, InputStream.class));
        }
    }
}
