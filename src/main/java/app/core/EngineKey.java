/*
 * Serves as a cache key built from the source id, the signature, the requested width and height,
 * and the decoder, transformation and transcoder ids. equals and hashCode compare all seven parts
 * for map lookups. updateDigest feeds the parts into a MessageDigest in a fixed order.
 */
package app.core;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Cache key of a decoded resource: the data's id, the signature, the size and the ids of the
 * decoder, the transformation and the transcoder.
 */
final class EngineKey implements CacheKeys.DigestUpdater {
    private final String id;
    private final CacheKeys.DigestUpdater signature;
    private final int width;
    private final int height;
    private final String decoderId;
    private final String transformationId;
    private final String transcoderId;
    /**
     * Cached hash where 0 means not yet computed, so a key whose hash really is 0 recomputes it on
     * every call.
     */
    private int hashCode;

    EngineKey(String id, CacheKeys.DigestUpdater signature, int width, int height, String decoderId,
            String transformationId, String transcoderId) {
        this.id = id;
        this.signature = signature;
        this.width = width;
        this.height = height;
        this.decoderId = decoderId;
        this.transformationId = transformationId;
        this.transcoderId = transcoderId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof EngineKey)) {
            return false;
        }
        EngineKey other = (EngineKey) o;
        // The three ids go through String.valueOf, so a null id matches another null id and also
        // the text "null". id and signature must be non-null or this throws NullPointerException.
        return id.equals(other.id) && signature.equals(other.signature) && width == other.width
                && height == other.height && String.valueOf(decoderId).equals(String.valueOf(other.decoderId))
                && String.valueOf(transformationId).equals(String.valueOf(other.transformationId))
                && String.valueOf(transcoderId).equals(String.valueOf(other.transcoderId));
    }

    @Override
    public int hashCode() {
        if (hashCode == 0) {
            // Uses a 31-multiplier chain over the same fields that equals compares, so equal keys
            // hash alike; null ids hash as the text "null".
            hashCode = id.hashCode();
            hashCode = 31 * hashCode + signature.hashCode();
            hashCode = 31 * hashCode + width;
            hashCode = 31 * hashCode + height;
            hashCode = 31 * hashCode + String.valueOf(decoderId).hashCode();
            hashCode = 31 * hashCode + String.valueOf(transformationId).hashCode();
            hashCode = 31 * hashCode + String.valueOf(transcoderId).hashCode();
        }
        return hashCode;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        try {
            // Bytes go in a fixed order: the id, then the signature's own bytes, then width and
            // height as two big-endian 4-byte ints (ByteBuffer's default order), then the decoder
            // and transformation ids. Changing this order changes every digest.
            messageDigest.update(id.getBytes("UTF-8"));
            signature.updateDigest(messageDigest);
            messageDigest.update(ByteBuffer.allocate(8).putInt(width).putInt(height).array());
            messageDigest.update(String.valueOf(decoderId).getBytes("UTF-8"));
            messageDigest.update(String.valueOf(transformationId).getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8, so this only marks a path that cannot
            // occur.
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "EngineKey{" + id + '+' + signature + "+[" + width + 'x' + height + "]+'" + decoderId + "'+'"
                + transformationId + "'+'" + transcoderId + "'}";
    }
}
