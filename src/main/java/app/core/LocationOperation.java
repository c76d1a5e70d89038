package app.core;

public final class LocationOperation extends Operation {
    private ServiceRequest response;

    public LocationOperation(ServiceRequest response, MessageQueue dispatcher) {
        super(dispatcher);
        this.response = response;
    }

    @Override
    protected final void perform(DirectExpressService channel) {
        // Passes the session result through unchanged; the channel is not used in this step.
        super.dispatcher.enqueue(new ResponseOperation(this.response, super.dispatcher));
    }
}
