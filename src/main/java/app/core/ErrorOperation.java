/*
 * Chain step that passes a caught exception to the channel's error handler, then queues a
 * FinishOperation to flush and end the run.
 */
package app.core;

public final class ErrorOperation extends Operation {
    private Exception error;

    public ErrorOperation(Exception error, MessageQueue dispatcher) {
        super(dispatcher);
        this.error = error;
    }

    @Override
    protected final void perform(DirectExpressService channel) {
        channel.handleError(this.error);
        super.dispatcher.enqueue(new FinishOperation(super.dispatcher));
    }
}
