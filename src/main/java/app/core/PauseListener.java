/*
 * Result callback that answers every delivered lifecycle callback with onStart.
 */
package app.core;

final class PauseListener implements ResultCallback{
    @Override
    public final void onResult(LifecycleCallback callback) {
        callback.onStart();
    }
}
