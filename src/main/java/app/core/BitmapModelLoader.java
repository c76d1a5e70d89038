/*
 * Builds image requests that decode a model into a Bitmap, reading the model either as an
 * InputStream or as a ParcelFileDescriptor. The constructor assembles a LoaderBundle from the two
 * transformers plus the shared ImageLoader's Bitmap-to-Bitmap transcoder and its
 * ImageSource-to-Bitmap load provider. It passes that bundle, with Bitmap.class, to
 * ImageRequestBuilder. The transformers, the ImageLoader and the listener are also kept in fields.
 */
package app.core;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;

public final class BitmapModelLoader<ModelType> extends ImageRequestBuilder<ModelType, Bitmap> {
  private final ImageLoader glideContext;
  private final Transformer<ModelType, InputStream> streamLoader;
  private final Transformer<ModelType, ParcelFileDescriptor> descriptorLoader;
  private final RequestManager.OuterRef requestListener;

  public BitmapModelLoader(DualSourceModelLoader dualSourceModelLoader, Transformer<ModelType, InputStream> streamLoader,
      Transformer<ModelType, ParcelFileDescriptor> fileDescriptorLoader, RequestManager.OuterRef requestListener) {
    super(createLoaderBundle(dualSourceModelLoader, streamLoader, fileDescriptorLoader),
        Bitmap.class, dualSourceModelLoader);
    this.streamLoader = streamLoader;
    this.descriptorLoader = fileDescriptorLoader;
    this.glideContext = dualSourceModelLoader.imageLoader;
    this.requestListener = requestListener;
  }

  private static <A, Z> LoaderBundle createLoaderBundle(DualSourceModelLoader dualSourceModelLoader,
      Transformer<A, InputStream> streamModelLoader,
      Transformer<A, ParcelFileDescriptor> fileDescriptorModelLoader) {
    LoaderBundle loaderBundle = null;
    ImageLoader glide = dualSourceModelLoader.imageLoader;
    // With both transformers null, no bundle is built and the superclass receives null.
    if (streamModelLoader != null || fileDescriptorModelLoader != null) {
      ResourceTranscoder glideTranscoder = glide.transcoderRegistry.get(Bitmap.class, Bitmap.class);
      DataLoadProvider glideDataLoadProvider = glide.registry.getProvider(ImageSource.class, Bitmap.class);
      // One of the two transformers may be null here.
      final MultiModelLoader<A> modelLoader = new MultiModelLoader<A>(streamModelLoader, fileDescriptorModelLoader);
      loaderBundle = new LoaderBundle<A, ImageSource, Bitmap, Bitmap>(modelLoader, glideTranscoder, glideDataLoadProvider);
    }

    return loaderBundle;
  }
}
