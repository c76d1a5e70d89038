/*
 * Request builder for a model type that can be loaded either as an InputStream or as a
 * ParcelFileDescriptor. When at least one loader is given, the constructor wraps both in a
 * MultiModelLoader and a LoaderBundle, together with the image loader's transcoder and provider
 * for ImageData. Otherwise it passes a null bundle.
 */
package app.core;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;

public final class DualSourceModelLoader<ModelType> extends ModelRequestBuilder<ModelType> {
    public final Transformer<ModelType, ParcelFileDescriptor> fileLoader;
    public final RequestManager.OuterRef requestListener;
    public final Transformer<ModelType, InputStream> streamLoader;

    public DualSourceModelLoader(Class<ModelType> cls, Transformer<ModelType, InputStream> transformer, Transformer<ModelType, ParcelFileDescriptor> transformer2, Context context, ImageLoader imageLoader, ListenerRegistry listenerRegistry, ResultCallback callbackController, RequestManager.OuterRef requestListener) {
        // Without either loader there is no bundle to load from
        super(context, cls, transformer == null && transformer2 == null ? null : new LoaderBundle<>(new MultiModelLoader<>(transformer, transformer2), imageLoader.transcoderRegistry.get(ImageData.class, AnimatedDrawableBase.class), imageLoader.registry.getProvider(ImageSource.class, ImageData.class)), imageLoader, listenerRegistry, callbackController);
        // Both raw loaders are kept even when the bundle is null, so either field may be null.
        this.streamLoader = transformer;
        this.fileLoader = transformer2;
        this.requestListener = requestListener;
    }
}
