/*
 * Loader that wraps a byte array model in a DigestHolder together with a key. Its Factory builds a
 * new instance on each call and ignores the context and the registry.
 */
package app.core;

import android.content.Context;

import java.io.InputStream;

public final class ByteArrayLoader implements Transformer {
    private final String key;

    public static final class Factory implements LoaderFactory<byte[], InputStream> {
        @Override // app.core.LoaderFactory
        public final Transformer<byte[], InputStream> build(Context context, ModelLoaderRegistry registry) {
            return new ByteArrayLoader();
        }
    }

    public ByteArrayLoader() {
        this("");
    }

    @Deprecated
    private ByteArrayLoader(String str) {
        this.key = str;
    }

    /**
     * The width and height arguments are ignored. The model must be a byte array, or the cast
     * throws ClassCastException.
     */
    @Override
    public final LoadResult transform(Object obj, int i, int i2) {
        byte[] bArr = (byte[]) obj;
        return new DigestHolder(bArr, this.key);
    }
}
