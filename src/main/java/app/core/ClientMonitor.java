package app.core;

/** Conditions on an ApiClient's state. */
public interface ClientMonitor {
    interface Condition {
        boolean isAvailable();
    }
}
