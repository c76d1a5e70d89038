/*
 * Collects the settings of one image load, which into turns into an ImageRequest bound to a
 * target. Setters change this builder in place and return it, so a chain ends with into. copy
 * takes a shallow copy first when one builder must feed several loads. into clears the request the
 * target already held, registers the new one with the request tracker, and either starts it at
 * once or parks it while the tracker is paused.
 */
package app.core;

import android.content.Context;

/**
 * Builds the request that loads a model into a target: the model, its size, cache key signature,
 * decoder and transformations. Each setter returns this builder for chaining.
 */
public class GenericRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> implements Cloneable {
    protected final Context context;
    protected final Class<ModelType> modelClass;
    protected final Class<TranscodeType> transcodeClass;
    public final ImageLoader imageLoader;
    protected final ListenerRegistry requestTracker;
    protected final ResultCallback lifecycle;
    private LoaderBundle<ModelType, DataType, ResourceType, TranscodeType> loaderBundle;
    private ModelType model;
    private boolean isModelSet;
    /**
     * The default signature and transformation are shared singletons, so a builder left
     * unconfigured still has non-null values to pass to ImageRequest.
     */
    private CacheKeys.DigestUpdater signature = NullDigestUpdater.getInstance();
    private Transformation<ResourceType> transformation = IdentityTransformation.getInstance();
    private ModelLoaderTarget<DataType, ResourceType> decoder;
    private Encoder<DataType> sourceEncoder;
    private DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.RESULT;
    private boolean isCacheable = true;
    /**
     * Stays -1 until override is called; into passes these values to ImageRequest as they are.
     */
    private int overrideWidth = -1;
    private int overrideHeight = -1;
    private RequestListener requestListener;
    private GenericRequestBuilder<?, ?, ?, TranscodeType> thumbnailRequestBuilder;
    protected ResultFactory<TranscodeType> resourceEngine = ConstantResult.getFactory();

    GenericRequestBuilder(LoaderBundle<ModelType, DataType, ResourceType, TranscodeType> loaderBundle,
            Class<TranscodeType> transcodeClass, GenericRequestBuilder<ModelType, ?, ?, ?> other) {
        // Copies only the model, its set flag, the signature, the disk cache strategy and the
        // memory cache flag from the other builder. The decoder, transformation, encoder,
        // listener, thumbnail and override size start at their defaults.
        this(other.context, other.modelClass, loaderBundle, transcodeClass, other.imageLoader, other.requestTracker,
                other.lifecycle);
        this.model = other.model;
        this.isModelSet = other.isModelSet;
        this.signature = other.signature;
        this.diskCacheStrategy = other.diskCacheStrategy;
        this.isCacheable = other.isCacheable;
    }

    GenericRequestBuilder(Context context, Class<ModelType> modelClass,
            LoaderBundle<ModelType, DataType, ResourceType, TranscodeType> loaderBundle,
            Class<TranscodeType> transcodeClass, ImageLoader imageLoader, ListenerRegistry requestTracker,
            ResultCallback lifecycle) {
        this.context = context;
        this.modelClass = modelClass;
        this.transcodeClass = transcodeClass;
        this.imageLoader = imageLoader;
        this.requestTracker = requestTracker;
        this.lifecycle = lifecycle;
        this.loaderBundle = loaderBundle;
        // The fields are assigned before these checks, but a failed check throws, so the
        // half-built object is never returned.
        if (context == null) {
            throw new NullPointerException("Context can't be null");
        }
        // A null model class allows a null bundle, but once a model class is given the bundle is
        // required.
        if (modelClass != null && loaderBundle == null) {
            throw new NullPointerException("LoadProvider must not be null");
        }
    }

    public GenericRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> load(ModelType model) {
        this.model = model;
        this.isModelSet = true;
        return this;
    }

    /**
     * Has the same effect as load.
     */
    public GenericRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> setModel(ModelType model) {
        this.model = model;
        this.isModelSet = true;
        return this;
    }

    /** The signature is part of the cache key: another signature loads the model anew. */
    public GenericRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> signature(
            CacheKeys.DigestUpdater signature) {
        if (signature == null) {
            throw new NullPointerException("Signature must not be null");
        }
        this.signature = signature;
        return this;
    }

    /**
     * Has the same effect as signature.
     */
    public GenericRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> setAnimation(
            CacheKeys.DigestUpdater signature) {
        if (signature == null) {
            throw new NullPointerException("Signature must not be null");
        }
        this.signature = signature;
        return this;
    }

    public GenericRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> sourceEncoder(
            Encoder<DataType> sourceEncoder) {
        this.sourceEncoder = sourceEncoder;
        return this;
    }

    /**
     * Has the same effect as sourceEncoder, and so does animate below.
     */
    public GenericRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> setOnPageChangeListener(
            Encoder<DataType> sourceEncoder) {
        this.sourceEncoder = sourceEncoder;
        return this;
    }

    public GenericRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> animate(
            Encoder<DataType> sourceEncoder) {
        this.sourceEncoder = sourceEncoder;
        return this;
    }

    public GenericRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> decoder(
            ModelLoaderTarget<DataType, ResourceType> decoder) {
        this.decoder = decoder;
        return this;
    }

    /**
     * Has the same effect as decoder, and so does setModelLoader below.
     */
    public GenericRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> setDecoder(
            ModelLoaderTarget<DataType, ResourceType> decoder) {
        this.decoder = decoder;
        return this;
    }

    public GenericRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> setModelLoader(
            ModelLoaderTarget<DataType, ResourceType> decoder) {
        this.decoder = decoder;
        return this;
    }

    public GenericRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> diskCacheStrategy(
            DiskCacheStrategy strategy) {
        this.diskCacheStrategy = strategy;
        return this;
    }

    /** With true the memory cache is neither read nor filled. */
    public GenericRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> skipMemoryCache(boolean skip) {
        // Stored inverted, so isCacheable is true when the memory cache is used.
        this.isCacheable = !skip;
        return this;
    }

    public GenericRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> dontAnimate(boolean dontAnimate) {
        // Passing false leaves the current factory as it is instead of restoring another one.
        if (dontAnimate) {
            resourceEngine = ConstantResult.getFactory();
        }
        return this;
    }

    public GenericRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> setListener(
            RequestListener requestListener) {
        this.requestListener = requestListener;
        return this;
    }

    public GenericRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> thumbnail(
            GenericRequestBuilder<?, ?, ?, TranscodeType> thumbnailRequest) {
        this.thumbnailRequestBuilder = thumbnailRequest;
        return this;
    }

    /** Several transformations are applied in their order. */
    public GenericRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> transform(
            Transformation<ResourceType>... transformations) {
        setTransformation(transformations);
        return this;
    }

    public GenericRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> setTransformations(
            Transformation<ResourceType>[] transformations) {
        setTransformation(transformations);
        return this;
    }

    private void setTransformation(Transformation<ResourceType>[] transformations) {
        // A single transformation is used directly, while zero or several are wrapped in a
        // MultiTransformation. A null array throws NullPointerException on length.
        transformation = transformations.length == 1 ? transformations[0]
                : new MultiTransformation<ResourceType>(transformations);
    }

    /** Loads at this size instead of the target's; both must be positive or Integer.MIN_VALUE. */
    public GenericRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> override(int width, int height) {
        // Both sizes are checked together, so one bad value rejects the pair and leaves the
        // earlier override in place.
        if (!GeneralUtils.areDimensionsValid(width, height)) {
            throw new IllegalArgumentException("Width and height must be Target#SIZE_ORIGINAL or > 0");
        }
        this.overrideWidth = width;
        this.overrideHeight = height;
        return this;
    }

    @SuppressWarnings("unchecked")
    public GenericRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> copy() {
        try {
            // Object.clone copies fields shallowly, so the copy shares the model, listener,
            // decoder and other objects. Later setter calls on one builder still do not change the
            // other builder's fields.
            return (GenericRequestBuilder<ModelType, DataType, ResourceType, TranscodeType>) super.clone();
        } catch (CloneNotSupportedException e) {
            // This class implements Cloneable, so this branch is not expected to run.
            throw new RuntimeException(e);
        }
    }

    /**
     * Clears the target's earlier request, then starts loading into the target, or queues the load
     * while the requests are paused. Must run on the main thread.
     */
    public <Y extends ResourceTarget<TranscodeType>> Y into(Y target) {
        GeneralUtils.assertOnMainThread();
        if (target == null) {
            throw new IllegalArgumentException("You must pass in a non null Target");
        }
        if (!isModelSet) {
            throw new IllegalArgumentException("You must first set a model (try #load())");
        }
        // The target's earlier request is cleared and dropped from the tracker first, so the old
        // request stops before the new one attaches.
        Request previous = target.request;
        if (previous != null) {
            previous.clear();
            requestTracker.listeners.remove(previous);
        }
        Request request = new ImageRequest<>(loaderBundle, model, signature, decoder, transformation,
                diskCacheStrategy, isCacheable, overrideWidth, overrideHeight, imageLoader.engine, target,
                requestListener);
        target.attach(request);
        lifecycle.onResult(target);
        requestTracker.listeners.add(request);
        // While the tracker is paused, the request sits in items as well as in listeners and is
        // not begun here.
        if (!requestTracker.paused) {
            request.begin();
        } else {
            requestTracker.items.add(request);
        }
        return target;
    }
}
