package app.core;

import java.io.IOException;

/**
 * Decodes a source of type T into a resource of type Z at the given size.
 */
public interface ModelLoaderTarget<T, Z> {
    Resource<Z> decode(T source, int width, int height) throws IOException;

    String getId();
}
