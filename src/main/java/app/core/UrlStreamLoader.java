/*
 * Loader from java.net.URL models to input streams with no logic of its own. Each Factory build
 * looks up the registry's UrlModel-to-InputStream loader and passes it to the superclass.
 */
package app.core;

import android.content.Context;

import java.io.InputStream;
import java.net.URL;

public final class UrlStreamLoader extends UrlModelLoader<InputStream> {

    public static final class Factory implements LoaderFactory<URL, InputStream> {
        @Override // app.core.LoaderFactory
        public final Transformer<URL, InputStream> build(Context context, ModelLoaderRegistry registry) {
            return new UrlStreamLoader(registry.getLoader(UrlModel.class, InputStream.class));
        }
    }

    public UrlStreamLoader(Transformer<UrlModel, InputStream> transformer) {
        super(transformer);
    }
}
