package app.core;

/**
 * A target that asks for its resource at a fixed width and height.
 */
public abstract class SizedTarget<Z> extends ResourceTarget<Z> {
    final int width;
    final int height;

    public SizedTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public abstract void setResource(Z resource);

    @Override
    @SuppressWarnings("unchecked")
    public final void onResourceReady(Object resource) {
        setResource((Z) resource);
    }
}
