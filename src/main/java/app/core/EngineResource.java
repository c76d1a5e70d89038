/*
 * Wraps a resource with a holder count that acquire and release adjust on the main thread. When
 * release brings the count to zero, the engine set through setResourceListener is told through
 * onResourceReleased. recycle is allowed only when no holder remains and only once, and it then
 * recycles the wrapped resource.
 */
package app.core;

/**
 * A resource that requests share: each holder acquires it, and when the last one releases it the
 * engine gets it back. Acquire and release run on the main thread.
 */
final class EngineResource<Z> implements Resource<Z> {
    private final Resource<Z> resource;
    final boolean isCacheable;
    private Engine listener;
    private EngineKey key;
    /**
     * Number of current holders; it never drops below zero because release throws instead of
     * decrementing from zero.
     */
    private int acquired;
    private boolean isRecycled;

    EngineResource(Resource<Z> resource, boolean isCacheable) {
        if (resource == null) {
            throw new NullPointerException("Wrapped resource must not be null");
        }
        this.resource = resource;
        this.isCacheable = isCacheable;
    }

    void setResourceListener(EngineKey key, Engine listener) {
        this.key = key;
        this.listener = listener;
    }

    @Override
    public Z get() {
        return resource.get();
    }

    @Override
    public int getSize() {
        return resource.getSize();
    }

    @Override
    public void recycle() {
        if (acquired > 0) {
            throw new IllegalStateException("Cannot recycle a resource while it is still acquired");
        }
        if (isRecycled) {
            throw new IllegalStateException("Cannot recycle a resource that has already been recycled");
        }
        isRecycled = true;
        resource.recycle();
    }

    void acquire() {
        // Checked before the thread assertion, so a recycled resource fails with this message even
        // off the main thread.
        if (isRecycled) {
            throw new IllegalStateException("Cannot acquire a recycled resource");
        }
        GeneralUtils.assertOnMainThread();
        acquired++;
    }

    void release() {
        if (acquired <= 0) {
            throw new IllegalStateException("Cannot release a recycled or not yet acquired resource");
        }
        GeneralUtils.assertOnMainThread();
        // With no listener set, reaching zero notifies no one and the resource simply stays
        // unacquired.
        if (--acquired == 0 && listener != null) {
            listener.onResourceReleased(key, this);
        }
    }
}
