package app.core;

import java.security.MessageDigest;

/**
 * Keys of the image caches.
 */
public final class CacheKeys {
    /**
     * A cache key: adds its identity to a digest; equal keys must add the same bytes.
     */
    public interface DigestUpdater {
        void updateDigest(MessageDigest messageDigest);
    }
}
