/*
 * Connects service callbacks to a ValidationView. start() creates a GetPublicKeyRequest with this
 * handler as its callback and stores it with its request id. Each callback clears the view's
 * errors and then shows one state. Success of the public-key request shows loading, and success of
 * any other task shows success. onRetry uses the stored id to stop the matching channel.
 */
package app.core;

public final class ServiceCallbackHandler implements ServiceCallback {
    public String currentRequestId;
    public DirectExpressService currentTask;
    public ValidationView view;

    public ServiceCallbackHandler(ValidationView validationView) {
        this.view = validationView;
    }

    @Override
    public final void onCancelled() {
        this.view.clearErrors();
        this.view.showCancelled();
    }

    @Override
    public final void onError(Exception exc) {
        this.view.clearErrors();
        this.view.showUnexpectedError(exc);
    }

    @Override
    public final void onFinish() {
        this.view.clearErrors();
        this.view.onEnd();
    }

    @Override
    public final void onSuccess() {
        this.view.clearErrors();
        // A finished public-key request shows loading and returns without calling showSuccess.
        if (this.currentTask instanceof GetPublicKeyRequest) {
            UserSession.getInstance();
            this.view.showLoading();
            return;
        }
        this.view.showSuccess();
    }

    @Override
    public final void onRetry() {
        // Without a stored task and request id there is nothing to stop, so a retry is handled
        // like a cancellation.
        if (this.currentTask == null || this.currentRequestId == null) {
            this.view.clearErrors();
            this.view.showCancelled();
            return;
        }
        DirectExpressCleaner.getInstance();
        String str = this.currentRequestId;
        Channel2 channel2 = ServiceRegistry.getInstance().get(str);
        // If no channel is registered under the id, nothing happens.
        if (channel2 != null) {
            channel2.stop();
        }
    }

    public final void start() {
        this.view.refreshView();
        this.currentTask = new GetPublicKeyRequest(this);
        // The id returned by startService is kept so onRetry can find this request's channel.
        this.currentRequestId = this.currentTask.startService();
    }
}
