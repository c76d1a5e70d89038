/*
 * Begin and end hooks that listeners such as AtmLocatorListener inherit.
 */
package app.core;

public interface LifecycleListener {
    void onBegin();
    void onEnd();
}
