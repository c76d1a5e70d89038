package app.core;

import java.util.HashMap;
import java.util.Map;

/**
 * The transcoders, by decoded class and transcoded class.
 */
final class TranscoderRegistry {
    final Map<MultiClassKey, ResourceTranscoder<?, ?>> entries = new HashMap<>();

    /**
     * A class transcodes to itself with the identity transcoder.
     */
    @SuppressWarnings("unchecked")
    <Z, R> ResourceTranscoder<Z, R> get(Class<Z> decodedClass, Class<R> transcodedClass) {
        if (decodedClass.equals(transcodedClass)) {
            return (ResourceTranscoder<Z, R>) IdentityTranscoder.getInstance();
        }
        ResourceTranscoder<?, ?> transcoder = entries.get(new MultiClassKey(decodedClass, transcodedClass));
        if (transcoder == null) {
            throw new IllegalArgumentException("No transcoder registered for " + decodedClass + " and " + transcodedClass);
        }
        return (ResourceTranscoder<Z, R>) transcoder;
    }
}
