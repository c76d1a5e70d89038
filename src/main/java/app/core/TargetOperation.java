package app.core;

public final class TargetOperation extends Operation {
    private ConnectionTarget request;

    public TargetOperation(ConnectionTarget request, MessageQueue dispatcher) {
        super(dispatcher);
        this.request = request;
    }

    @Override
    protected final void perform(ServiceChannel channel) {
        // request may be null; ResponseOperation always queues this step with no request.
        channel.deliver(this.request);
        super.dispatcher.enqueue(new FinishOperation(super.dispatcher));
    }
}
