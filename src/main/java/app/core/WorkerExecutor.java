/*
 * Runs tasks on poolSize threads from Owner, which take them from an unbounded queue in submission
 * order.
 */
package app.core;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Fixed pool of background-priority threads that run tasks in submission order.
 */
public final class WorkerExecutor extends ThreadPoolExecutor {
    public WorkerExecutor(int poolSize) {
        // Equal core and maximum sizes keep the pool fixed, and the unbounded queue holds tasks
        // while every thread is busy.
        super(poolSize, poolSize, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new Owner());
    }

    /** Makes the pool's threads. */
    static final class Owner implements ThreadFactory {
        private int threadNum = 0;

        @Override
        public synchronized Thread newThread(Runnable runnable) {
            // Synchronized, so each thread gets its own number: fifo-pool-thread-0, then -1, and
            // so on.
            Thread thread = new PriorityThread(this, runnable, "fifo-pool-thread-" + threadNum);
            threadNum++;
            return thread;
        }
    }
}
