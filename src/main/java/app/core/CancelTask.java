package app.core;

/**
 * Runs a service's cancellation handling on the main thread.
 */
final class CancelTask implements Runnable {
    private final DirectExpressService service;

    CancelTask(DirectExpressService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.executeRequest();
    }
}
