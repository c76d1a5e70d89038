package app.core;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

/**
 * Loads the stream of a path or Uri string through the registry's Uri loader.
 */
public final class StringStreamLoader extends UriDelegatingLoader<InputStream> {
    public StringStreamLoader(Transformer<Uri, InputStream> uriLoader) {
        super(uriLoader);
    }

    public static final class Factory implements LoaderFactory<String, InputStream> {
        @Override
        public Transformer<String, InputStream> build(Context context, ModelLoaderRegistry registry) {
            return new StringStreamLoader(registry.getLoader(Uri.class, InputStream.class));
        }
    }
}
