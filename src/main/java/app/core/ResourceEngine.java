package app.core;

/**
 * Animation factory of drawable requests: drawables that come from the memory cache, and later
 * resources, show without animation; a first resource cross-fades in.
 */
final class ResourceEngine<R> implements ResultFactory<R> {
    private final CachedLoaderFactory<R> factory = new CachedLoaderFactory<>(new ResourceKey());

    @Override
    public ResultAnimation<R> create(boolean isFromMemoryCache, boolean isFirstResource) {
        return factory.create(isFromMemoryCache, isFirstResource);
    }

    /** The animation that a first resource shows with. */
    static final class ResourceKey {
    }
}
