/*
 * Chain step after connecting: asks the channel for a new session request and queues a
 * LocationOperation carrying it.
 */
package app.core;

public final class FetchOperation extends Operation {
    public FetchOperation(MessageQueue dispatcher) {
        super(dispatcher);
    }

    @Override
    protected final void perform(DirectExpressService channel) {
        ServiceRequest request = channel.createSession();
        LocationOperation locationOperation = new LocationOperation(request, super.dispatcher);
        super.dispatcher.enqueue(locationOperation);
    }
}
