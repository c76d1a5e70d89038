/*
 * Picks the animation for a loaded result. Memory-cache hits, and any resource that is not the
 * first, get the shared ConstantResult; otherwise a ResourceLoader bound to the stored key is
 * used.
 */
package app.core;

public final class CachedLoaderFactory<R> implements ResultFactory<R> {
    private ResourceLoader loader;
    private final ResourceEngine.ResourceKey key;

    CachedLoaderFactory(ResourceEngine.ResourceKey key) {
        this.key = key;
    }

    @Override
    public final ResultAnimation<R> create(boolean isFromMemoryCache, boolean isFirstResource) {
        ResultAnimation resourceLoader;
        if (isFromMemoryCache || !isFirstResource) {
            resourceLoader = ConstantResult.getInstance();
        } else {
            // The loader is built on first need and reused by every later first-resource,
            // non-cache call.
            if (this.loader == null) {
                this.loader = new ResourceLoader<>(this.key);
            }

            resourceLoader = this.loader;
        }

        return resourceLoader;
    }
}
