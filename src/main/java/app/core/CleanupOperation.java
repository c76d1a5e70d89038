/*
 * Chain step for a stopped run: closes the channel, then queues null so no further step follows.
 */
package app.core;

public final class CleanupOperation extends Operation {
    public CleanupOperation(MessageQueue dispatcher) {
        super(dispatcher);
    }

    @Override
    protected final void perform(DirectExpressService channel) {
        channel.close();
        super.dispatcher.enqueue(null);
    }
}
