package app.core;

import android.content.Context;

/**
 * Builds the loader of models of type T into data of type Y.
 */
public interface LoaderFactory<T, Y> {
    Transformer<T, Y> build(Context context, ModelLoaderRegistry registry);
}
