/*
 * Runnable wrapper that sets the running thread's platform priority to zero, the default level,
 * before running the wrapped task.
 */
package app.core;

final class PriorityRunnable implements Runnable {
    private final Runnable delegate;
    private final int priority;

    public PriorityRunnable(Runnable runnable) {
        this.delegate = runnable;
        this.priority = 0;
    }

    @Override
    public final void run() {
        android.os.Process.setThreadPriority(this.priority);
        this.delegate.run();
    }
}
