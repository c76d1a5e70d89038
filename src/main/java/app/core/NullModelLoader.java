/*
 * Marker loader that ModelLoaderRegistry caches for pairs with no factory; getLoader turns it into
 * null.
 */
package app.core;

final class NullModelLoader implements Transformer {

    @Override
    public final LoadResult transform(Object p1, int p2, int p3)
    {
        // Reaching here means the marker leaked out of the registry; it fails with an error
        // instead of loading.
        throw new NoSuchMethodError("This should never be called!");
    }

    @Override
    public final String toString()
    {
        return "NULL_MODEL_LOADER";
    }
}
