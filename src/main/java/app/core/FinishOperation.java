/*
 * Final chain step: flushes the channel and queues null. Its handleError also queues null, so a
 * failing flush ends the run instead of queuing another ErrorOperation.
 */
package app.core;

public final class FinishOperation extends Operation {
    public FinishOperation(MessageQueue dispatcher) {
        super(dispatcher);
    }

    @Override
    protected final void perform(DirectExpressService channel) {
        channel.flush();
        super.dispatcher.enqueue(null);
    }

    @Override
    protected final void handleError(Exception ex) {
        super.dispatcher.enqueue(null);
    }
}
