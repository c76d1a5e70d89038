/*
 * Lifecycle callback type that nests a listener notified with boolean changes.
 */
package app.core;

public interface BooleanCallbackHost extends LifecycleCallback {
    interface BooleanCallback {
        void onChanged(boolean value);
    }
}
