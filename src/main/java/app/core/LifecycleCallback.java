/*
 * Three lifecycle hooks, start, stop and release, for an implementing class.
 */
package app.core;

public interface LifecycleCallback {
    void onStart();

    void onStop();

    void onRelease();
}
