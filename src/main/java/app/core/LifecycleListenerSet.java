/*
 * Keeps weakly held lifecycle callbacks and broadcasts state changes. pauseAll, resumeAll and
 * destroyAll record the new state and call onStart, onStop or onRelease on every registered
 * callback. A callback added through onResult immediately gets the call that matches the current
 * state.
 */
package app.core;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

final class LifecycleListenerSet implements ResultCallback
{
    private boolean paused;
    private final Set<LifecycleCallback> listeners;
    private boolean destroyed;

    LifecycleListenerSet() {
        // A WeakHashMap-backed set drops a callback once nothing else references it, and adding
        // the same callback twice keeps one entry.
        listeners = Collections.newSetFromMap(new WeakHashMap<LifecycleCallback, Boolean>());
    }

    @Override
    public final void onResult(final LifecycleCallback lifecycleCallback) {
        listeners.add(lifecycleCallback);
        // destroyed is checked first and is never cleared, so after destroyAll every new callback
        // gets onRelease, even while paused.
        if (destroyed) {
            lifecycleCallback.onRelease();
            return;
        }
        if (paused) {
            lifecycleCallback.onStart();
            return;
        }
        lifecycleCallback.onStop();
    }

    final void pauseAll() {
        paused = true;
        // Iterates the list returned by GeneralUtils.toArrayList rather than the live set.
        for (final LifecycleCallback lifecycleCallback : GeneralUtils.toArrayList(this.listeners)) {
            lifecycleCallback.onStart();
        }
    }

    final void resumeAll() {
        paused = false;
        for (final LifecycleCallback lifecycleCallback : GeneralUtils.toArrayList(this.listeners)) {
            lifecycleCallback.onStop();
        }
    }

    final void destroyAll() {
        destroyed = true;
        for (final LifecycleCallback lifecycleCallback : GeneralUtils.toArrayList(this.listeners)) {
            lifecycleCallback.onRelease();
        }
    }
}
