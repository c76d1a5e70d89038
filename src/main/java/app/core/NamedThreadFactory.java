/*
 * Thread factory that creates threads through the platform default factory and wraps each task in
 * a PriorityRunnable. It names each thread with a base name plus a running index. A null name
 * throws NullPointerException at construction.
 */
package app.core;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    private final ThreadFactory defaultFactory;
    private final String name;
    private final int priority;
    private final AtomicInteger threadCounter;

    private NamedThreadFactory(String name, byte b) {
        this.threadCounter = new AtomicInteger();
        this.defaultFactory = Executors.defaultThreadFactory();
        if(name == null) {
            throw new NullPointerException(String.valueOf("Name must not be null"));
        } else {
            this.name = name;
            this.priority = 0;
        }
    }

    public NamedThreadFactory(String formatted) {
        this(formatted, (byte)0);
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = this.defaultFactory.newThread(new PriorityRunnable(runnable));
        // The atomic counter gives concurrent calls distinct indices; for example, base name "io"
        // yields io[0], then io[1].
        thread.setName(this.name + "[" + this.threadCounter.getAndIncrement() + "]");
        return thread;
    }
}
