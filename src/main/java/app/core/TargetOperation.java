package app.core;

public final class TargetOperation extends Operation {
    private ServiceResponse request;

    public TargetOperation(ServiceResponse request, MessageQueue dispatcher) {
        super(dispatcher);
        this.request = request;
    }

    @Override
    protected final void perform(DirectExpressService channel) {
        // request may be null; ResponseOperation always queues this step with no request.
        channel.write3(this.request);
        super.dispatcher.enqueue(new FinishOperation(super.dispatcher));
    }
}
