/*
 * Loader that turns Uri models into ParcelFileDescriptor data. The overrides below supply a
 * descriptor fetcher for a Uri and an asset-backed fetcher for a string path. The factory passes
 * the context and the registry's UrlModel-to-ParcelFileDescriptor loader to the superclass.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

public final class UriFileDescriptorLoader extends UriModelLoader<ParcelFileDescriptor> implements Transformer {

    public static final class Factory implements LoaderFactory<Uri, ParcelFileDescriptor> {
        @Override // app.core.LoaderFactory
        public final Transformer<Uri, ParcelFileDescriptor> build(Context context, ModelLoaderRegistry registry) {
            return new UriFileDescriptorLoader(context, registry.getLoader(UrlModel.class, ParcelFileDescriptor.class));
        }
    }

    public UriFileDescriptorLoader(Context context, Transformer<UrlModel, ParcelFileDescriptor> transformer) {
        super(context, transformer);
    }

    @Override
    protected final LocalUriDataFetcher buildUriFetcher(Context context, Uri uri) {
        return new FileDescriptorUriFetcher(context, uri);
    }

    @Override
    protected final StringFetcher buildStringFetcher(Context context, String str) {
        // Only the application context's AssetManager is handed to the fetcher, not the context
        // that was passed in.
        return new FileDescriptorAssetFetcher(context.getApplicationContext().getAssets(), str);
    }
}
