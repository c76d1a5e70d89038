/*
 * Loader for Integer models that reads input streams through a Uri loader. Its Factory asks the
 * registry for the Uri-to-InputStream loader and passes it, even when it is null, to
 * UriDelegatingLoader.
 */
package app.core;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

public final class UriStreamLoader extends UriDelegatingLoader<InputStream> implements Transformer {

    public static final class Factory implements LoaderFactory<Integer, InputStream> {
        @Override
        public final Transformer<Integer, InputStream> build(Context context, ModelLoaderRegistry multiFactory) {
            // Calls back into the registry while getLoader may still hold its lock, which
            // reentrant synchronization allows.
            return new UriStreamLoader(context, multiFactory.getLoader(Uri.class, InputStream.class));
        }
    }


    public UriStreamLoader(Context context, Transformer<Uri, InputStream> uriLoader) {
        super(context, uriLoader);
    }
}
