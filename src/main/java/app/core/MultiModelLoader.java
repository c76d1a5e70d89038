/*
 * Adapts one model to an ImageSource by asking a stream loader and a file-descriptor loader,
 * either of which may be absent. transform collects each loader's LoadResult and returns a
 * SourceFetcher that holds both. The fetcher reads the stream first and falls back to the
 * descriptor. cleanup and cancel are passed on to every result that exists.
 */
package app.core;

import android.os.ParcelFileDescriptor;

import java.io.InputStream;

/**
 * Loads a model through its stream loader and its file-descriptor loader together.
 */
public final class MultiModelLoader<A> implements Transformer<A, ImageSource> {
    private final Transformer<A, InputStream> streamLoader;
    private final Transformer<A, ParcelFileDescriptor> fileDescriptorLoader;

    public MultiModelLoader(Transformer<A, InputStream> streamLoader,
            Transformer<A, ParcelFileDescriptor> fileDescriptorLoader) {
        // One loader may be null, but not both, or transform could never produce a result.
        if (streamLoader == null && fileDescriptorLoader == null) {
            throw new NullPointerException("At least one of streamLoader and fileDescriptorLoader must be non null");
        }
        this.streamLoader = streamLoader;
        this.fileDescriptorLoader = fileDescriptorLoader;
    }

    @Override
    public LoadResult<ImageSource> transform(A model, int width, int height) {
        // Each present loader may still return null for this model. When both do, no fetcher is
        // made and the caller gets null.
        LoadResult<InputStream> stream = streamLoader != null ? streamLoader.transform(model, width, height) : null;
        LoadResult<ParcelFileDescriptor> fileDescriptor = fileDescriptorLoader != null
                ? fileDescriptorLoader.transform(model, width, height) : null;
        if (stream == null && fileDescriptor == null) {
            return null;
        }
        return new SourceFetcher(stream, fileDescriptor);
    }

    static final class SourceFetcher implements LoadResult<ImageSource> {
        private final LoadResult<InputStream> stream;
        private final LoadResult<ParcelFileDescriptor> fileDescriptor;

        SourceFetcher(LoadResult<InputStream> stream, LoadResult<ParcelFileDescriptor> fileDescriptor) {
            this.stream = stream;
            this.fileDescriptor = fileDescriptor;
        }

        /**
         * The stream is tried first; the file descriptor only when the stream can't be had.
         */
        @Override
        public ImageSource loadData(int priority) throws Exception {
            // If the stream throws and there is no descriptor result, the exception propagates. If
            // a descriptor result exists, the error is dropped and the descriptor is tried
            // instead.
            InputStream is = null;
            if (stream != null) {
                try {
                    is = stream.loadData(priority);
                } catch (Exception e) {
                    if (fileDescriptor == null) {
                        throw e;
                    }
                }
            }
            ParcelFileDescriptor fd = null;
            // The descriptor is also used when the stream result returned null. Example: the
            // stream yields null and the descriptor yields fd, giving ImageSource(null, fd). If
            // there is no descriptor result, the fetcher returns ImageSource(null, null).
            if (fileDescriptor != null && is == null) {
                fd = fileDescriptor.loadData(priority);
            }
            return new ImageSource(is, fd);
        }

        @Override
        public void cleanup() {
            // Both results are cleaned up, even when loadData used only one of them.
            if (stream != null) {
                stream.cleanup();
            }
            if (fileDescriptor != null) {
                fileDescriptor.cleanup();
            }
        }

        @Override
        public String getId() {
            // transform never builds a fetcher with both results null, so the descriptor is only
            // asked for its id when it exists.
            return stream != null ? stream.getId() : fileDescriptor.getId();
        }

        @Override
        public void cancel() {
            if (stream != null) {
                stream.cancel();
            }
            if (fileDescriptor != null) {
                fileDescriptor.cancel();
            }
        }
    }
}
