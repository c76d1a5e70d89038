/*
 * Operation that, when performed, ignores the service argument and enqueues a new
 * WalletRequestTask for its stored request on the inherited dispatcher.
 */
package app.core;

public final class RequestDispatchTask extends Operation {
    private ServiceRequest request;

    public RequestDispatchTask(ServiceRequest serviceRequest, MessageQueue queue) {
        super(queue);
        this.request = serviceRequest;
    }

    @Override
    protected final void perform(DirectExpressService service) {
        dispatcher.enqueue(new WalletRequestTask(request, dispatcher));
    }
}
