package app.core;

/** Told when the delegate a StateHolder waits for has been made. */
public interface ComponentCallback {
    void onComponentReady(FragmentLifecycle component);
}
