package app.core;

/**
 * LogEntry under the name HttpRequestHandler uses.
 */
public class LogEvent extends LogEntry {
    public LogEvent(int priority, String tag, String message, Throwable error) {
        super(priority, tag, message, error);
    }
}
