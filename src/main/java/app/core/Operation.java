package app.core;

public abstract class Operation {
    protected MessageQueue dispatcher;

    public Operation(MessageQueue dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * Cancellation is checked before perform, so a cancelled channel never runs this step; the
     * queued CleanupOperation closes it instead.
     */
    public final void execute(ServiceChannel channel) {
        if (channel.cancelled.get()) {
            channel.onCancelled();
            this.dispatcher.enqueue(new CleanupOperation(dispatcher));
            return;
        }
        try {
            perform(channel);
        } catch (Exception ex) {
            handleError(ex);
        }
    }

    protected abstract void perform(ServiceChannel channel);

    protected void handleError(Exception ex) {
        this.dispatcher.enqueue(new ErrorOperation(ex, this.dispatcher));
    }
}
