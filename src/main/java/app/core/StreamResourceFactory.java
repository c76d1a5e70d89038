/*
 * Bundles the decoders and encoders for GIF image resources. One GifResourceDecoder reads streams
 * directly, and the same decoder, wrapped in a FileDecoder, also reads files. Image resources are
 * written by a GifResourceEncoder and raw input streams by a StreamEncoder, both sharing the
 * service config given at construction. A static helper runs a callable under a relaxed StrictMode
 * thread policy.
 */
package app.core;

import android.content.Context;
import android.os.StrictMode;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.Callable;

public final class StreamResourceFactory implements DataLoadProvider<InputStream, ImageResource> {
    private FileDecoder<ImageResource> cachedLoader;
    private GifResourceEncoder resourceDecoder;
    private GifResourceDecoder streamDecoder;
    private StreamEncoder encoder;

    public StreamResourceFactory(Context context, ServiceConfig factory) {
        this.streamDecoder = new GifResourceDecoder(context, factory);
        this.cachedLoader = new FileDecoder<>(this.streamDecoder);
        this.resourceDecoder = new GifResourceEncoder(factory);
        this.encoder = new StreamEncoder();
    }

    @Override
    public final ModelLoaderTarget<File, ImageResource> getFileDecoder() {
        return this.cachedLoader;
    }

    @Override
    public final ModelLoaderTarget<InputStream, ImageResource> getDecoder() {
        return this.streamDecoder;
    }

    @Override
    public final Encoder<InputStream> getSourceEncoder() {
        return this.encoder;
    }

    @Override
    public final Encoder<ImageResource> getEncoder() {
        return this.resourceDecoder;
    }

    /**
     * Relaxes StrictMode for the current thread while the callable runs. Any throwable becomes a
     * null result, and the finally block restores the previous policy on every path, including
     * failure.
     */
    public static <T> T callWithLaxStrictMode(Callable<T> callable) {
        StrictMode.ThreadPolicy policy = StrictMode.getThreadPolicy();
        T obj;
        try {
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
            obj = callable.call();
            return obj;
        } catch (Throwable th) {
            return null;
        } finally {
            StrictMode.setThreadPolicy(policy);
        }
    }
}
