package app.core;

import java.util.ArrayDeque;

/**
 * Pool of reusable keys: obtain takes a pooled one or creates a new one.
 */
abstract class BaseObjectPool {
    final ArrayDeque<CompletionCallback> queue = GeneralUtils.createArrayDeque(20);

    protected abstract CompletionCallback create();

    protected final CompletionCallback obtain() {
        CompletionCallback result = queue.poll();
        if (result == null) {
            result = create();
        }
        return result;
    }
}
