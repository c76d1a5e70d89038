package app.core;

/**
 * One image load into a target, which can be begun, paused and cleared.
 */
public interface Request {
    void begin();

    void pause();

    void clear();

    boolean isRunning();

    boolean isComplete();

    boolean isCancelled();
}
