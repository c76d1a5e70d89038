/*
 * Runnable that passes the stored RequestManager to the stored callback's onResult when run, so
 * delivery can be scheduled.
 */
package app.core;

final class DeliveryTask implements Runnable {
    private RequestManager requestManager;
    private ResultCallback callback;

    DeliveryTask(RequestManager requestManager, ResultCallback callback) {
        this.requestManager = requestManager;
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.onResult(requestManager);
    }
}
