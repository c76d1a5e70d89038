package app.core;

import java.util.HashMap;
import java.util.Map;

/**
 * The load providers, by data class and resource class.
 */
final class Registry {
    final Map<MultiClassKey, DataLoadProvider<?, ?>> entries = new HashMap<>();

    /**
     * A pair with no provider gets the empty provider.
     */
    @SuppressWarnings("unchecked")
    <T, Z> DataLoadProvider<T, Z> getProvider(Class<T> dataClass, Class<Z> resourceClass) {
        DataLoadProvider<?, ?> provider = entries.get(new MultiClassKey(dataClass, resourceClass));
        return provider != null ? (DataLoadProvider<T, Z>) provider : NoOpTranscoder.getInstance();
    }
}
