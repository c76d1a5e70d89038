/*
 * Runnable with no state of its own that triggers ActivityTasks.runPending when it runs.
 */
package app.core;

final class DeferredRunnable implements Runnable {
    DeferredRunnable() {
    }

    @Override // java.lang.Runnable
    public final void run() {
        ActivityTasks.runPending();
    }
}
