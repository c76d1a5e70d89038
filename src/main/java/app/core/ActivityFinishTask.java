/*
 * A StateHolder action whose cancel() calls onResume on the holder's component and whose
 * getPosition() reports 5.
 */
package app.core;

public final class ActivityFinishTask implements StateHolder.Action {
    private StateHolder callbacks;

    @Override
    public final void cancel() {
        this.callbacks.component.onResume();
    }

    @Override
    public final int getPosition() {
        return 5;
    }

    public ActivityFinishTask(StateHolder callbacks) {
        this.callbacks = callbacks;
    }
}
