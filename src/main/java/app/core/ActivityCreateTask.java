/*
 * A StateHolder action that, when its cancel() runs, hands the captured activity and both bundles
 * to the holder component's onInflate. The values are fixed at construction.
 */
package app.core;

import android.app.Activity;
import android.os.Bundle;

public final class ActivityCreateTask implements StateHolder.Action {
    private StateHolder callbacks;
    private Activity activity;
    private Bundle savedInstanceState;
    private Bundle persistentState;

    @Override
    public final void cancel() {
        // Passes the bundles in the same order they were given to the constructor: the saved state
        // first, then the persistent state.
        this.callbacks.component.onInflate(this.activity, this.savedInstanceState, this.persistentState);
    }

    @Override
    public final int getPosition() {
        // Reports 0, while ActivityFinishTask reports 5.
        return 0;
    }

    public ActivityCreateTask(StateHolder callbacks, Activity activity, Bundle bundle, Bundle bundle2) {
        this.callbacks = callbacks;
        this.activity = activity;
        this.savedInstanceState = bundle;
        this.persistentState = bundle2;
    }
}
