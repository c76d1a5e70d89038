package app.core;

/** Whether ConnectionTracker reads its lists from the flags. */
final class AvailabilityState {
    static final int UNAVAILABLE = 0;

    private AvailabilityState() {
    }
}
