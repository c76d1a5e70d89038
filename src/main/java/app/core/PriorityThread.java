/*
 * A thread that sets its own priority to 10, the background level, inside run before running its
 * Runnable, so the change applies to this thread and not to its creator.
 */
package app.core;

final class PriorityThread extends Thread {

    private WorkerExecutor.Owner owner;

    PriorityThread(WorkerExecutor.Owner owner, Runnable runnable, String str) {
        super(runnable, str);
        this.owner = owner;
    }

    @Override
    public final void run() {
        android.os.Process.setThreadPriority(10);
        super.run();
    }
}
