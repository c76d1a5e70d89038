package app.core;

final class DispatchRunnable implements Runnable {
    private RequestEntry entry;
    private AsyncChannel owner;

    DispatchRunnable(AsyncChannel owner, RequestEntry entry) {
        this.owner = owner;
        this.entry = entry;
    }

    /**
     * Reads owner.next when run, not when constructed, so a replaced fallback takes effect.
     */
    @Override public final void run() {
        owner.next.write(entry);
    }
}
