/*
 * Holds a non-null string that decides equality and hashing for in-memory lookups, and that feeds
 * its UTF-8 bytes into a MessageDigest for derived keys.
 */
package app.core;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * Cache key from a string, such as the app's version; equal strings give equal keys.
 */
final class VersionDigest implements CacheKeys.DigestUpdater {
    private final String signature;

    VersionDigest(String signature) {
        // Null is refused here, so equals, hashCode and updateDigest can use the string without
        // further checks.
        if (signature == null) {
            throw new NullPointerException("Signature cannot be null!");
        }
        this.signature = signature;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof VersionDigest && signature.equals(((VersionDigest) o).signature);
    }

    @Override
    public int hashCode() {
        return signature.hashCode();
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        try {
            messageDigest.update(signature.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "StringSignature{signature='" + signature + "'}";
    }
}
