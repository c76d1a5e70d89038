package app.core;

final class DispatchRunnable implements Runnable {
    private RequestEntry entry;
    private AsyncChannel owner;

    DispatchRunnable(AsyncChannel owner, RequestEntry entry) {
        this.owner = owner;
        this.entry = entry;
    }

    /**
     * Reads owner.handler when run, not when constructed, so a replaced handler takes effect.
     */
    @Override public final void run() {
        owner.handler.handle(entry);
    }
}
