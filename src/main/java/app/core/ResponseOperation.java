/*
 * Chain step that queues a TargetOperation with a null response, which delivers it to the channel
 * and then finishes.
 */
package app.core;

public final class ResponseOperation extends Operation {
    private ServiceRequest request;

    public ResponseOperation(ServiceRequest request, MessageQueue dispatcher) {
        super(dispatcher);
        this.request = request;
    }

    @Override
    protected final void perform(DirectExpressService channel) {
        TargetOperation targetOperation = new TargetOperation(null, super.dispatcher);
        super.dispatcher.enqueue(targetOperation);
    }
}
