package app.core;

/**
 * Every callback passed in gets onStart immediately.
 */
final class PauseListener implements ListenerLifecycle{
    @Override
    public final void onResult(LifecycleCallback callback) {
        callback.onStart();
    }
}
