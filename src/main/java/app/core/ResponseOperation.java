package app.core;

public final class ResponseOperation extends Operation {
    private ServiceRequest response;

    public ResponseOperation(ServiceRequest response, MessageQueue dispatcher) {
        super(dispatcher);
        this.response = response;
    }

    @Override
    protected final void perform(DirectExpressService channel) {
        // Queues delivery next; the chain is Fetch, Location, Response, Target, then Finish.
        TargetOperation targetOperation = new TargetOperation(null, super.dispatcher);
        super.dispatcher.enqueue(targetOperation);
    }
}
