/*
 * Runnable that passes its stored activity to ActivityTasks.runFor, so that call can be posted and
 * run later.
 */
package app.core;

import android.app.Activity;

final class ActivityRunnable implements Runnable {
    private Activity activity;

    ActivityRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ActivityTasks.runFor(this.activity);
    }
}
