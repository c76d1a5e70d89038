/*
 * Transcoder whose output is its input, shared as a single instance across all type parameters.
 */
package app.core;

/**
 * Transcoder that hands the resource on unchanged.
 */
final class IdentityTranscoder<Z> implements ResourceTranscoder<Z, Z> {
    private static final IdentityTranscoder<?> INSTANCE = new IdentityTranscoder<>();

    /**
     * The unchecked cast cannot fail at use, because transcode only returns the resource it
     * receives.
     */
    @SuppressWarnings("unchecked")
    static <Z> IdentityTranscoder<Z> getInstance() {
        return (IdentityTranscoder<Z>) INSTANCE;
    }

    @Override
    public Resource<Z> transcode(Resource<Z> resource) {
        return resource;
    }

    @Override
    public String getId() {
        return "";
    }
}
