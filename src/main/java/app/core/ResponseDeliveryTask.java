package app.core;

/**
 * Hands a successful HTTP response's decoded body to its service on the main thread.
 */
final class ResponseDeliveryTask implements Runnable {
    private final DirectExpressService service;
    private final HttpResponse response;

    ResponseDeliveryTask(DirectExpressService service, HttpResponse response) {
        this.service = service;
        this.response = response;
    }

    @Override
    public void run() {
        service.setResult(response.payload);
    }
}
