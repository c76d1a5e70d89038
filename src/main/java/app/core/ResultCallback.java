/*
 * Public single-method callback that is handed a LifecycleCallback as its result.
 */
package app.core;

public interface ResultCallback {
    void onResult(LifecycleCallback callback);
}
