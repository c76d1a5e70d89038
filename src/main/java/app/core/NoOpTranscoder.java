/*
 * Data load provider that offers no decoders and no encoders: all four getters return null. One
 * shared instance is created when the class loads, and getInstance returns it as a raw type, so
 * callers can assign it to any type parameters they need.
 */
package app.core;


import java.io.File;

public final class NoOpTranscoder<T, Z> implements DataLoadProvider<T, Z> {
    private static final NoOpTranscoder instance = new NoOpTranscoder();

    public static NoOpTranscoder getInstance() {
        return instance;
    }

    @Override // app.core.DataLoadProvider
    public final ModelLoaderTarget<File, Z> getFileDecoder() {
        return null;
    }

    @Override // app.core.DataLoadProvider
    public final ModelLoaderTarget<T, Z> getDecoder() {
        return null;
    }

    @Override // app.core.DataLoadProvider
    public final Encoder<T> getSourceEncoder() {
        return null;
    }

    @Override // app.core.DataLoadProvider
    public final Encoder<Z> getEncoder() {
        return null;
    }
}
