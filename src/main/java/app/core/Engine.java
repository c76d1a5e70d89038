/*
 * Hands out decoded resources for loads made on the main thread. It looks first in the memory
 * cache, then among resources still held by callers, then for a running job with the same key, and
 * only then starts a new EngineJob with a DecodeJob. jobs holds each key's running job until
 * onRequestCompleted or cancel removes it. A resource sits in the memory cache, in activeResources
 * while it is held, or goes to the recycler once it is released or evicted.
 */
package app.core;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Starts loads and hands out their resources: first from the memory cache, then from the resources
 * in use, then from a running job for the same key, else from a new job. Runs on the main thread.
 */
public final class Engine implements ResponseListener, TableListener {
    private final Map<EngineKey, EngineJob> jobs = new HashMap<>();
    /**
     * Weak references let a resource that is no longer held be collected; loadFromActive drops
     * references that have been cleared.
     */
    private final Map<EngineKey, WeakReference<EngineResource<?>>> activeResources = new HashMap<>();
    private final ObservableTable cache;
    private final DiskCache.DiskCacheFactory diskCacheFactory;
    private DiskCache diskCache;
    private final ExecutorService diskCacheService;
    private final ExecutorService sourceService;
    private final MainThreadRunner resourceRecycler = new MainThreadRunner();

    public Engine(ObservableTable cache, DiskCache.DiskCacheFactory diskCacheFactory,
            ExecutorService diskCacheService, ExecutorService sourceService) {
        this.cache = cache;
        this.diskCacheFactory = diskCacheFactory;
        this.diskCacheService = diskCacheService;
        this.sourceService = sourceService;
        // Registers this engine so that evictions from the memory cache reach onResourceEvicted.
        cache.setListener(this);
    }

    /**
     * Returns the job that will deliver the resource, or null when the callback already has it.
     */
    <T, Z, R> EngineJob load(CacheKeys.DigestUpdater signature, int width, int height, LoadResult<T> fetcher,
            ModelLoaderTarget<T, Z> decoder, Transformation<Z> transformation, ResourceTranscoder<Z, R> transcoder,
            DataLoadProvider<T, Z> provider, DiskCacheStrategy diskCacheStrategy, boolean isMemoryCacheable,
            RequestCallback2 callback) {
        GeneralUtils.assertOnMainThread();
        // Every part of the key counts, so the same fetcher id at another width or with another
        // transformation is a separate entry and a separate job.
        EngineKey key = new EngineKey(fetcher.getId(), signature, width, height, decoder.getId(),
                transformation.getKey(), transcoder.getId());
        // When isMemoryCacheable is false, both memory lookups are skipped, but a running job for
        // the key can still be joined.
        EngineResource<?> cached = isMemoryCacheable ? loadFromCache(key) : null;
        if (cached == null && isMemoryCacheable) {
            cached = loadFromActive(key);
        }
        if (cached != null) {
            // Delivered at once; returning null tells the caller there is no job to cancel.
            callback.onResponse(cached);
            return null;
        }
        EngineJob current = jobs.get(key);
        if (current != null) {
            // A second load for a key that is already decoding adds its callback to that job
            // instead of decoding again.
            current.addCallback(callback);
            return current;
        }
        EngineJob job = new EngineJob(key, diskCacheService, sourceService, isMemoryCacheable, this);
        // Only ALL and RESULT give the decode job a disk cache; NONE and SOURCE pass null.
        DiskCache resultCache = diskCacheStrategy == DiskCacheStrategy.ALL || diskCacheStrategy == DiskCacheStrategy.RESULT
                ? getDiskCache() : null;
        job.decodeJob = new DecodeJob<>(key, width, height, fetcher, decoder, transformation, transcoder, provider,
                resultCache, job);
        // The job is registered before it starts, so loads for the same key made after this call
        // join it.
        onRequestStarted(job, key);
        job.addCallback(callback);
        job.start(job.decodeJob);
        return job;
    }

    private synchronized DiskCache getDiskCache() {
        // Created from the factory on first use rather than in the constructor.
        if (diskCache == null) {
            diskCache = diskCacheFactory.create();
        }
        return diskCache;
    }

    private EngineResource<?> loadFromCache(EngineKey key) {
        // remove, not get: a resource is either in the memory cache or in activeResources, never
        // in both.
        Resource<?> cached = cache.remove(key);
        if (cached == null) {
            return null;
        }
        EngineResource<?> result = cached instanceof EngineResource ? (EngineResource<?>) cached
                : new EngineResource<>(cached, true);
        result.acquire();
        activeResources.put(key, new WeakReference<EngineResource<?>>(result));
        return result;
    }

    private EngineResource<?> loadFromActive(EngineKey key) {
        WeakReference<EngineResource<?>> ref = activeResources.get(key);
        EngineResource<?> active = ref != null ? ref.get() : null;
        if (active != null) {
            active.acquire();
        } else if (ref != null) {
            activeResources.remove(key);
        }
        return active;
    }

    /** The callback no longer wants the job's resource; a job that nobody waits for is cancelled. */
    void cancel(EngineJob job, RequestCallback2 callback) {
        GeneralUtils.assertOnMainThread();
        // A job that already has its result or its failure keeps its callbacks; the cancelled
        // callback goes into ignoredCallbacks instead.
        if (job.hasResource || job.hasException) {
            if (job.ignoredCallbacks == null) {
                job.ignoredCallbacks = new java.util.HashSet();
            }
            job.ignoredCallbacks.add(callback);
            return;
        }
        job.callbacks.remove(callback);
        // The job is cancelled only when its last callback leaves: decoding stops, the future is
        // cancelled with interrupt, and the key is removed so a later load starts a new job.
        // isCancelled keeps this from running twice.
        if (job.callbacks.isEmpty() && !job.isCancelled) {
            job.isCancelled = true;
            job.decodeJob.cancel();
            if (job.future != null) {
                job.future.cancel(true);
            }
            jobs.remove(job.key);
        }
    }

    void release(Resource<?> resource) {
        GeneralUtils.assertOnMainThread();
        if (!(resource instanceof EngineResource)) {
            throw new IllegalArgumentException("Cannot release anything but an EngineResource");
        }
        ((EngineResource<?>) resource).release();
    }

    @Override
    public void onRequestStarted(EngineJob job, EngineKey key) {
        jobs.put(key, job);
    }

    @Override
    public void onRequestCompleted(EngineKey key, EngineResource resource) {
        GeneralUtils.assertOnMainThread();
        if (resource != null) {
            // Passes the key and this engine to the resource.
            resource.setResourceListener(key, this);
            if (resource.isCacheable) {
                activeResources.put(key, new WeakReference<EngineResource<?>>(resource));
            }
        }
        // Removed whether or not a resource came back, so a later load of a key that failed starts
        // a new job.
        jobs.remove(key);
    }

    /** The last holder let go: the resource goes into the memory cache, or is recycled. */
    void onResourceReleased(EngineKey key, EngineResource<?> resource) {
        GeneralUtils.assertOnMainThread();
        activeResources.remove(key);
        // Cacheable resources return to the memory cache for reuse; all others go to the recycler.
        if (resource.isCacheable) {
            cache.put(key, resource);
        } else {
            resourceRecycler.run(resource);
        }
    }

    @Override
    public void onResourceEvicted(Resource resource) {
        resourceRecycler.run(resource);
    }
}
