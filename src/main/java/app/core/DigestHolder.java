package app.core;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * Loads a byte array as a stream; the id names the bytes for the cache.
 */
final class DigestHolder implements LoadResult<InputStream> {
    private final byte[] bytes;
    private final String id;

    DigestHolder(byte[] bytes, String id) {
        this.bytes = bytes;
        this.id = id;
    }

    @Override
    public InputStream loadData(int priority) {
        return new ByteArrayInputStream(bytes);
    }

    @Override
    public void cleanup() {
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void cancel() {
    }
}
