/*
 * Base step in a chain driven through a MessageQueue: execute runs one step against the channel,
 * and each step or its error handler enqueues the successor, so the queue holds the next work item
 * or null.
 */
package app.core;

public abstract class Operation {
    protected MessageQueue dispatcher;

    public Operation(MessageQueue dispatcher) {
        this.dispatcher = dispatcher;
    }

    public final void execute(DirectExpressService channel) {
        // A stop request short-circuits the step: the channel is closed and a CleanupOperation is
        // queued instead of calling perform.
        if (channel.stopped.get()) {
            channel.close();
            this.dispatcher.enqueue(new CleanupOperation(dispatcher));
            return;
        }
        try {
            perform(channel);
        } catch (Exception ex) {
            handleError(ex);
        }
    }

    protected abstract void perform(DirectExpressService channel);

    /**
     * Default recovery queues an ErrorOperation; FinishOperation overrides this to end the chain.
     */
    protected void handleError(Exception ex) {
        this.dispatcher.enqueue(new ErrorOperation(ex, this.dispatcher));
    }
}
