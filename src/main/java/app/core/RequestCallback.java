/*
 * Callback that stores the ready component on the shared StateHolder, cancels every queued action,
 * and then empties both the queue and the saved state.
 */
package app.core;

import java.util.Iterator;

public final class RequestCallback implements ComponentCallback {
    private StateHolder stateHolder;

    @Override // app.core.ComponentCallback
    public final void onComponentReady(FragmentLifecycle component) {
        this.stateHolder.component = component;
        // Each action is cancelled before the clear, so no queued action is dropped without being
        // cancelled.
        Iterator it = this.stateHolder.backStack.iterator();
        while (it.hasNext()) {
            ((StateHolder.Action) it.next()).cancel();
        }
        this.stateHolder.backStack.clear();
        this.stateHolder.savedState = null;
    }

    RequestCallback(StateHolder stateHolder) {
        this.stateHolder = stateHolder;
    }
}
