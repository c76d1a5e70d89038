package app.core;

public final class FetchOperation extends Operation {
    public FetchOperation(MessageQueue dispatcher) {
        super(dispatcher);
    }

    @Override
    protected final void perform(ServiceChannel channel) {
        // Queued by ConnectOperation after open; the session value is handed to LocationOperation.
        ValueHolder response = channel.createSession();
        LocationOperation locationOperation = new LocationOperation(response, super.dispatcher);
        super.dispatcher.enqueue(locationOperation);
    }
}
