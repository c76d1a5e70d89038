/*
 * The cache comes first: a cached file that decodes is transcoded at once, with no fetch and no
 * transformation. Otherwise the fetcher loads the data and the decoder builds a resource at the
 * requested width and height. The transformation then runs, and the transformed result is written
 * to the disk cache and then transcoded. isCancelled is checked before the work, after loading and
 * after decoding, and a result finished after a cancel is recycled and not delivered.
 */
package app.core;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Loads the data of one request, decodes it, transforms it and transcodes it, off the main thread;
 * the result or the failure goes to the callback. With a disk cache, the transformed result is
 * read from it when it is there and written to it when it was decoded.
 */
final class DecodeJob<T, Z, R> implements Runnable {
    /** Receives the job to start, and its result. */
    interface Callback {
        void start(DecodeJob decodeJob);

        void onResourceReady(Resource<?> resource);

        void onException(Exception exception);
    }

    private final int width;
    private final int height;
    private final LoadResult<T> fetcher;
    private final ModelLoaderTarget<T, Z> decoder;
    private final Transformation<Z> transformation;
    private final ResourceTranscoder<Z, R> transcoder;
    private final Callback callback;
    private final EngineKey key;
    private final DataLoadProvider<T, Z> provider;
    private final DiskCache diskCache;
    /**
     * It is volatile so that a cancel on another thread is seen by run.
     */
    private volatile boolean isCancelled;

    DecodeJob(EngineKey key, int width, int height, LoadResult<T> fetcher, ModelLoaderTarget<T, Z> decoder,
            Transformation<Z> transformation, ResourceTranscoder<Z, R> transcoder, DataLoadProvider<T, Z> provider,
            DiskCache diskCache, Callback callback) {
        this.key = key;
        this.provider = provider;
        this.diskCache = diskCache;
        this.width = width;
        this.height = height;
        this.fetcher = fetcher;
        this.decoder = decoder;
        this.transformation = transformation;
        this.transcoder = transcoder;
        this.callback = callback;
    }

    void cancel() {
        isCancelled = true;
        fetcher.cancel();
    }

    @Override
    public void run() {
        if (isCancelled) {
            return;
        }
        Resource<R> resource;
        try {
            resource = decode();
        } catch (Exception e) {
            callback.onException(e);
            return;
        }
        if (isCancelled) {
            // A cancelled job delivers nothing, and any resource it made anyway is recycled.
            if (resource != null) {
                resource.recycle();
            }
        } else if (resource == null) {
            callback.onException(new Exception("Failed to load resource"));
        } else {
            callback.onResourceReady(resource);
        }
    }

    private Resource<R> decode() throws Exception {
        Resource<Z> cached = loadFromCache();
        if (cached != null) {
            // Cached data was stored after transformation, so it goes straight to the transcoder.
            return transcoder.transcode(cached);
        }
        Resource<Z> decoded;
        try {
            T data = fetcher.loadData(0);
            // Null data or a cancel during loading skips decoding, which makes decode return null.
            // cleanup still runs in finally even if loading or decoding throws.
            decoded = data == null || isCancelled ? null : decoder.decode(data, width, height);
        } finally {
            fetcher.cleanup();
        }
        if (decoded == null) {
            return null;
        }
        Resource<Z> transformed = transformation.transform(decoded, width, height);
        // A new resource from the transformation, or a null one, causes the untransformed resource
        // to be recycled. When the same object comes back, it is kept because it is the result.
        if (!decoded.equals(transformed)) {
            decoded.recycle();
        }
        if (transformed == null) {
            return null;
        }
        // The write happens before transcoding, so the cache holds the transformed Z form that
        // loadFromCache decodes.
        writeToCache(transformed);
        return transcoder.transcode(transformed);
    }

    /** A cached file that does not decode is dropped from the cache. */
    private Resource<Z> loadFromCache() {
        File file = diskCache != null ? diskCache.get(key) : null;
        if (file == null) {
            return null;
        }
        Resource<Z> result = null;
        try {
            result = provider.getFileDecoder().decode(file, width, height);
        } catch (IOException | RuntimeException e) {
            // IOException and RuntimeException both become null, so the job falls back to fetching
            // and does not fail.
            result = null;
        }
        if (result == null) {
            diskCache.delete(key);
        }
        return result;
    }

    private void writeToCache(final Resource<Z> resource) {
        // Without a disk cache nothing is written, and loadFromCache then finds nothing either.
        if (diskCache == null) {
            return;
        }
        diskCache.put(key, new DiskWriteJob.Writer() {
            @Override
            public boolean write(File file) {
                OutputStream os = null;
                try {
                    os = new BufferedOutputStream(new FileOutputStream(file));
                    // The encoder's boolean tells the cache whether the write worked, and a file
                    // that cannot be opened reports false.
                    return ((Encoder) provider.getEncoder()).ˏ(resource, os);
                } catch (FileNotFoundException e) {
                    return false;
                } finally {
                    // The stream is closed in every case, and a failed close leaves the returned
                    // value unchanged.
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException e) {
                            // Ignored.
                        }
                    }
                }
            }
        });
    }
}
