/*
 * Drives one load through a status lifecycle. begin picks the size and asks the model loader for a
 * fetcher. It then starts an engine load with itself as the callback. onResponse shows the result
 * on the target, and onError records the failure. clear, pause and cancel stop the engine job and
 * give back any held resource, and the engine owns every resource this request gives up.
 */
package app.core;

import android.util.Log;

/**
 * One load of a model into a target through the engine. The size is the override size, else the
 * target's size, else the source's own size.
 */
final class ImageRequest<A, T, Z, R> implements Request, RequestCallback2 {
    /**
     * PENDING until begin, RUNNING while the engine works, COMPLETE or FAILED from the callbacks,
     * and CANCELLED, CLEARED or PAUSED from cancel, clear and pause.
     */
    private enum Status { PENDING, RUNNING, COMPLETE, FAILED, CANCELLED, CLEARED, PAUSED }

    private final LoaderBundle<A, T, Z, R> loaderBundle;
    private final A model;
    private final CacheKeys.DigestUpdater signature;
    private final ModelLoaderTarget<T, Z> decoder;
    private final Transformation<Z> transformation;
    private final boolean isMemoryCacheable;
    private final DiskCacheStrategy diskCacheStrategy;
    private final int overrideWidth;
    private final int overrideHeight;
    private final Engine engine;
    private final ResourceTarget<R> target;
    private final RequestListener requestListener;
    private Status status = Status.PENDING;
    private EngineJob loadJob;
    private Resource<?> resource;

    ImageRequest(LoaderBundle<A, T, Z, R> loaderBundle, A model, CacheKeys.DigestUpdater signature,
            ModelLoaderTarget<T, Z> decoder, Transformation<Z> transformation, DiskCacheStrategy diskCacheStrategy,
            boolean isMemoryCacheable, int overrideWidth, int overrideHeight, Engine engine, ResourceTarget<R> target,
            RequestListener requestListener) {
        this.diskCacheStrategy = diskCacheStrategy;
        this.loaderBundle = loaderBundle;
        this.model = model;
        this.signature = signature;
        // Without an explicit decoder, the loader bundle's provider supplies one.
        this.decoder = decoder != null ? decoder : loaderBundle.provider.getDecoder();
        this.transformation = transformation;
        this.isMemoryCacheable = isMemoryCacheable;
        this.overrideWidth = overrideWidth;
        this.overrideHeight = overrideHeight;
        this.engine = engine;
        this.target = target;
        this.requestListener = requestListener;
    }

    @Override
    public void begin() {
        // A null model fails at once with a null exception and never reaches the engine, leaving
        // status FAILED.
        if (model == null) {
            onError(null);
            return;
        }
        // If neither an override nor a SizedTarget supplies a size, Integer.MIN_VALUE is passed on
        // as the size. For example, an override of 200 by 100 wins whenever
        // GeneralUtils.areDimensionsValid accepts it.
        int width = Integer.MIN_VALUE;
        int height = Integer.MIN_VALUE;
        if (GeneralUtils.areDimensionsValid(overrideWidth, overrideHeight)) {
            width = overrideWidth;
            height = overrideHeight;
        } else if (target instanceof SizedTarget) {
            width = ((SizedTarget<R>) target).width;
            height = ((SizedTarget<R>) target).height;
        }
        // Set before the loader and engine calls, so a callback that arrives during engine.load
        // finds the request running.
        status = Status.RUNNING;
        LoadResult<T> fetcher = loaderBundle.modelLoader.transform(model, width, height);
        if (fetcher == null) {
            onError(new Exception("Failed to load model: '" + model + "'"));
            return;
        }
        // The job is kept so that cancel can hand it back to the engine.
        loadJob = engine.load(signature, width, height, fetcher, decoder, transformation, loaderBundle.transcoder,
                loaderBundle.provider, diskCacheStrategy, isMemoryCacheable, this);
    }

    @Override
    public void onResponse(Resource<?> resource) {
        loadJob = null;
        // A response that arrives after clear, pause or a failure is released to the engine rather
        // than shown. For example, clear sets CLEARED, and a late result is then released here.
        if (status != Status.RUNNING) {
            engine.release(resource);
            return;
        }
        // Kept so that clear can release it later.
        this.resource = resource;
        status = Status.COMPLETE;
        target.handle(resource.get());
        if (requestListener != null) {
            requestListener.onSuccess();
        }
    }

    @Override
    public void onError(Exception e) {
        loadJob = null;
        // Unlike onResponse, this sets FAILED whatever the current status is, even after a cancel.
        status = Status.FAILED;
        if (Log.isLoggable("GenericRequest", Log.DEBUG)) {
            Log.d("GenericRequest", "load failed", e);
        }
        if (requestListener != null) {
            requestListener.onException(e);
        }
    }

    /** Cancels the load and gives back the resource; the target keeps what it shows. */
    @Override
    public void clear() {
        GeneralUtils.assertOnMainThread();
        // A second clear does nothing, so the resource is released once.
        if (status == Status.CLEARED) {
            return;
        }
        // cancel leaves CANCELLED, which is overwritten by CLEARED below.
        cancel();
        if (resource != null) {
            engine.release(resource);
            resource = null;
        }
        status = Status.CLEARED;
    }

    @Override
    public void pause() {
        clear();
        // PAUSED replaces CLEARED, so a paused request no longer counts as cancelled, and a later
        // clear runs again.
        status = Status.PAUSED;
    }

    private void cancel() {
        status = Status.CANCELLED;
        if (loadJob != null) {
            engine.cancel(loadJob, this);
            loadJob = null;
        }
    }

    @Override
    public boolean isRunning() {
        return status == Status.RUNNING;
    }

    @Override
    public boolean isComplete() {
        return status == Status.COMPLETE;
    }

    @Override
    public boolean isCancelled() {
        // CANCELLED and CLEARED both count as cancelled, but PAUSED does not.
        return status == Status.CANCELLED || status == Status.CLEARED;
    }
}
