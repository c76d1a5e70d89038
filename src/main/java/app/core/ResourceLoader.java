/*
 * Result animation that holds only the resource key it was created for.
 */
package app.core;

public final class ResourceLoader<R> implements ResultAnimation<R> {
    private final ResourceEngine.ResourceKey key;

    ResourceLoader(ResourceEngine.ResourceKey resourceKey) {
        this.key = resourceKey;
    }
}
