/*
 * A no-op transformation shared as one singleton: transform returns the given resource untouched,
 * and its key is empty.
 */
package app.core;

public final class IdentityTransformation<T> implements Transformation<T> {
    private static final IdentityTransformation<?> INSTANCE = new IdentityTransformation();

    public static <T> IdentityTransformation<T> getInstance() {
        // The unchecked cast holds because the class keeps no state typed by T.
        return (IdentityTransformation<T>) INSTANCE;
    }

    @Override public final Resource<T> transform(Resource<T> resource, int outWidth, int outHeight) {
        return resource;
    }

    @Override public final String getKey() {
        return "";
    }
}
