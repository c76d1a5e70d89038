/*
 * Mutable record of one request: URL, method, priority, tag, timestamp and callback.
 */
package app.core;

public final class RequestEntry {
    public String url;
    public int priority;
    public String method;
    public String tag;
    public long timestamp;
    public LogLevel callback;
}
