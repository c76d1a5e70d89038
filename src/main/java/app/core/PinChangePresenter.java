/*
 * Drives a PIN change between a PinView and remote tasks. changePin saves the three PINs and, when
 * UserSession has no public key yet, first starts a PublicKeyRequest. That request's onSuccess
 * re-enters changePin with the saved PINs, which then starts OnlinePinTask. The other callbacks
 * hide progress and call the matching view method, and onRetry stops the pending request
 * registered under the saved task id.
 */
package app.core;

public final class PinChangePresenter implements ServiceCallback {
    public PasswordValidator model;
    private String confirmPin;
    private String currentPin;
    private String newPin;
    /**
     * Last started task; onSuccess checks its type to tell the key fetch apart from the PIN
     * change.
     */
    private DirectExpressService task;
    private String pendingTaskId;
    public PinView view;

    public PinChangePresenter(PinView view, PasswordValidator model) {
        this.view = view;
        this.model = model;
    }

    public final void changePin(String currentPin, String newPin, String confirmPin) {
        this.currentPin = currentPin;
        this.newPin = newPin;
        this.confirmPin = confirmPin;
        this.view.showProgress();
        if (UserSession.getInstance().getPublicKey() == null) {
            this.task = new PublicKeyRequest(this);
            // The returned id is kept so that onRetry can look this request up in ServiceRegistry
            // and stop it.
            this.pendingTaskId = this.task.startService();
            return;
        }
        this.task = new OnlinePinTask(this, currentPin, newPin, confirmPin);
        this.pendingTaskId = this.task.startService();
    }

    /**
     * The same-PIN check throws inside the try, so the catch below handles it like a validator
     * failure: the view shows it and the exception is rethrown to the caller. oldPin must be
     * non-null, because equals is called on it.
     */
    public final void checkAndSetPin(String oldPin, String newPin) throws ValidationException {
        try {
            this.model.validate(newPin);
            PasswordValidator passwordValidator2 = this.model;
            if (oldPin.equals(newPin)) {
                throw new ValidationException(passwordValidator2.activity.getString(R.string.same_passcode_error));
            }
            this.view.clearError();
        } catch (ValidationException exception) {
            this.view.showValidationError(exception);
            throw exception;
        }
    }

    @Override
    public final void onSuccess() {
        if (this.task instanceof PublicKeyRequest) {
            // Re-entering with the stored PINs shows progress again and re-checks the key, so the
            // PIN task starts only once a key is present.
            changePin(this.currentPin, this.newPin, this.confirmPin);
            return;
        }
        this.view.hideProgress();
        this.view.showChanged();
    }

    @Override
    public final void onError(Exception exception) {
        this.view.hideProgress();
        this.view.showError(exception);
    }

    @Override
    public final void onFinish() {
        this.view.hideProgress();
        this.view.showFinished();
    }

    @Override
    public final void onCancelled() {
        this.view.hideProgress();
        this.view.showRetry();
    }

    @Override
    public final void onRetry() {
        // If nothing has been started yet, there is no request to stop, so the view just offers a
        // retry.
        if (this.task == null || this.pendingTaskId == null) {
            this.view.hideProgress();
            this.view.showRetry();
            return;
        }
        DirectExpressCleaner.getInstance();
        Channel2 pendingRequest = ServiceRegistry.getInstance().get(this.pendingTaskId);
        if (pendingRequest != null) {
            pendingRequest.stop();
        }
    }
}
