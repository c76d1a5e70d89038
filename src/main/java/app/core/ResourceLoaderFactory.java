/*
 * Builds all four parts once in the constructor from the bitmap loader and the stream factory. It
 * joins their decoders into one ImageSource decoder that uses the bitmap pool, wraps that same
 * decoder for cached files, pairs their result encoders, and reuses the bitmap loader's source
 * encoder. The getters return these shared instances.
 */
package app.core;


import java.io.File;

/**
 * Load provider that decodes {@link ImageData} from an {@link ImageSource} or a cached {@link File},
 * and supplies the encoders for the source and the decoded data.
 */
public final class ResourceLoaderFactory implements DataLoadProvider<ImageSource, ImageData> {
    private final FileDecoder fileDecoder;
    private final ResourceDecoder2 resourceDecoder;
    private final Encoder<ImageSource> sourceEncoder;
    private final CacheKeyEncoder cacheKeyEncoder;

    public ResourceLoaderFactory(CertHashBitmapLoader bitmapLoader, StreamResourceFactory streamFactory,
                               ServiceConfig bitmapPool) {
        this.resourceDecoder = new ResourceDecoder2(bitmapLoader.getDecoder(), streamFactory.getDecoder(), bitmapPool);
        // Cached files are decoded by the same resourceDecoder, so file and source paths produce
        // identical ImageData.
        this.fileDecoder = new FileDecoder<>(new StreamResourceDecoder(resourceDecoder));
        this.cacheKeyEncoder = new CacheKeyEncoder(bitmapLoader.getEncoder(), streamFactory.getEncoder());
        this.sourceEncoder = bitmapLoader.getSourceEncoder();
    }

    @Override
    public final ModelLoaderTarget<File, ImageData> getFileDecoder() {
        return fileDecoder;
    }

    @Override
    public final ModelLoaderTarget<ImageSource, ImageData> getDecoder() {
        return resourceDecoder;
    }

    @Override
    public final Encoder<ImageSource> getSourceEncoder() {
        return sourceEncoder;
    }

    @Override
    public final Encoder<ImageData> getEncoder() {
        return cacheKeyEncoder;
    }
}
