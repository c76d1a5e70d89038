package app.core;

/**
 * One DebugLogger record: android.util.Log priority, tag, message and optional error.
 */
public class LogEntry {
    public final int priority;
    public final String tag;
    public final String message;
    public final Throwable error;

    public LogEntry(int priority, String tag, String message, Throwable error) {
        this.priority = priority;
        this.tag = tag;
        this.message = message;
        this.error = error;
    }
}
