/*
 * Converts a resource of one type into another and exposes an identifying string.
 */
package app.core;

public interface ResourceTranscoder<Z, R> {
    Resource<R> transcode(Resource<Z> resource);

    String getId();
}
