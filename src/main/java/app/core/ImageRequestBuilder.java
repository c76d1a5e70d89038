/*
 * Request builder specialised to Bitmap results. Each overridden setter delegates to the generic
 * builder and returns this, so calls chain on this type. The constructor takes the bitmap pool and
 * decode format from the loader's imageLoader and builds stream and parcel decoders from them.
 * centerCrop installs one bitmap transformation taken from the same imageLoader.
 */
package app.core;

import android.graphics.Bitmap;

public class ImageRequestBuilder<ModelType, TranscodeType> extends GenericRequestBuilder<ModelType, ImageSource, Bitmap, TranscodeType> {
    private AtLeastSampler transitionFactory = BitmapKeyBase.AT_LEAST;
    private final ServiceConfig bitmapPool;
    private DecodeFormat engine;
    private StreamBitmapDecoder transformation;
    private ParcelBitmapDecoders decoderFactory;

    @Override
    public Object clone() {
        return (ImageRequestBuilder) super.copy();
    }

    @Override
    public final GenericRequestBuilder setOnPageChangeListener(Encoder listener) {
        super.setOnPageChangeListener(listener);
        return this;
    }

    @Override
    public final GenericRequestBuilder load(Object obj) {
        // The cast to ModelType is unchecked and erased at runtime, so a model of the wrong type
        // is not caught here.
        super.load((ModelType) obj);
        return this;
    }

    @Override
    public final GenericRequestBuilder setListener(RequestListener requestListener) {
        super.setListener(requestListener);
        return this;
    }

    @Override
    public final GenericRequestBuilder setDecoder(ModelLoaderTarget modelLoaderTarget) {
        super.setDecoder(modelLoaderTarget);
        return this;
    }

    @Override
    public final GenericRequestBuilder setTransformations(Transformation[] transformationArr) {
        super.setTransformations(transformationArr);
        return this;
    }

    @Override
    public final GenericRequestBuilder override(int i, int i2) {
        super.override(i, i2);
        return this;
    }

    @Override
    public final GenericRequestBuilder setAnimation(CacheKeys.DigestUpdater digestUpdater) {
        super.setAnimation(digestUpdater);
        return this;
    }

    @Override
    public final GenericRequestBuilder skipMemoryCache(boolean z) {
        super.skipMemoryCache(z);
        return this;
    }

    ImageRequestBuilder(LoaderBundle loaderBundle, Class cls, DualSourceModelLoader dualSourceModelLoader) {
        super(loaderBundle, cls, dualSourceModelLoader);
        this.bitmapPool = dualSourceModelLoader.imageLoader.bitmapPool;
        this.engine = dualSourceModelLoader.imageLoader.decodeFormat;
        // Both decoders take bitmapPool and engine, so those two fields must be set first.
        this.transformation = new StreamBitmapDecoder(this.bitmapPool, this.engine);
        this.decoderFactory = new ParcelBitmapDecoders(this.bitmapPool, this.engine);
    }

    public final ImageRequestBuilder<ModelType, TranscodeType> centerCrop() {
        // Calls super directly with a one-element array holding
        // imageLoader.fileModelLoaderFactory.
        super.setTransformations(new BitmapTransformation[]{this.imageLoader.fileModelLoaderFactory});
        return this;
    }
}
