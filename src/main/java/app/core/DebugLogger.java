package app.core;

import android.util.Log;

/**
 * Logger of the HTTP layer (RequestSender): while enabled, each LogEntry goes to the sink, which
 * writes it to android.util.Log with the entry's priority and tag.
 */
public final class DebugLogger {
    private static final DebugLogger INSTANCE = new DebugLogger();

    public String tag = "DirectExpress";
    public boolean enabled = true;
    public Sink sink = new Sink();

    public static DebugLogger getInstance() {
        return INSTANCE;
    }

    public static class Sink {
        public void log(LogEntry entry) {
            String text = entry.error == null ? entry.message : entry.message + '\n' + Log.getStackTraceString(entry.error);
            Log.println(entry.priority, entry.tag, text);
        }
    }
}
