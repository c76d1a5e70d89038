/*
 * Chain step that makes no channel call; it passes its stored request on to a ResponseOperation,
 * between fetching and responding.
 */
package app.core;

public final class LocationOperation extends Operation {
    private ServiceRequest request;

    public LocationOperation(ServiceRequest request, MessageQueue dispatcher) {
        super(dispatcher);
        this.request = request;
    }

    @Override
    protected final void perform(DirectExpressService channel) {
        super.dispatcher.enqueue(new ResponseOperation(this.request, super.dispatcher));
    }
}
