package app.core;

public final class TargetOperation extends Operation {
    private ServiceResponse response;

    public TargetOperation(ServiceResponse response, MessageQueue dispatcher) {
        super(dispatcher);
        this.response = response;
    }

    @Override
    protected final void perform(DirectExpressService channel) {
        // response may be null; ResponseOperation always queues this step with no response.
        channel.deliver(this.response);
        super.dispatcher.enqueue(new FinishOperation(super.dispatcher));
    }
}
