/*
 * First chain step: opens the channel, then queues a FetchOperation; source must be a
 * MessageQueue, since it becomes the dispatcher.
 */
package app.core;

public final class ConnectOperation extends Operation {
    public ConnectOperation(ConnectionSource source) {
        super(source);
    }

    @Override
    protected final void perform(DirectExpressService channel) {
        channel.open();
        super.dispatcher.enqueue(new FetchOperation(super.dispatcher));
    }
}
