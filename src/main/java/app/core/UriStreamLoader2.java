/*
 * Model loader that turns a Uri into an InputStream. Factory builds it with the registry's
 * UrlModel-to-InputStream loader, which is handed to the UriModelLoader superclass. The two
 * overrides supply fetchers for asset paths, opened through the application context's
 * AssetManager, and for other URIs through UriInputStreamLoader.
 */
package app.core;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

public final class UriStreamLoader2 extends UriModelLoader<InputStream> implements Transformer {
    public static final class Factory implements LoaderFactory<Uri, InputStream> {
        @Override
        public final Transformer<Uri, InputStream> build(Context context, ModelLoaderRegistry modelLoaderRegistry) {
            return new UriStreamLoader2(context, modelLoaderRegistry.getLoader(UrlModel.class, InputStream.class));
        }
    }

    @Override
    protected final StringFetcher buildStringFetcher(Context context, String assetPath) {
        return new AssetStreamOpener(context.getApplicationContext().getAssets(), assetPath);
    }

    @Override
    protected final LocalUriDataFetcher buildUriFetcher(Context context, Uri model) {
        return new UriInputStreamLoader(context, model);
    }

    public UriStreamLoader2(Context context, Transformer<UrlModel, InputStream> urlDataLoader) {
        super(context, urlDataLoader);
    }
}
