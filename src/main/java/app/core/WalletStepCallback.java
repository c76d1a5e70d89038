/*
 * Connects a validation view to a wallet service. validateInput checks a password before it is
 * submitted. The ServiceCallback methods clear the view's errors and then show cancellation, an
 * error, completion or the loading state. On success, the session's wallet status decides whether
 * the view moves to the next step or only hides loading.
 */
package app.core;

public final class WalletStepCallback implements ServiceCallback{
    public FieldValidator3 context;
    public ValidationView listener;
    /**
     * onRetry uses walletInfo and inputValue only when both are set; inputValue is the key looked
     * up in ServiceRegistry.
     */
    public DirectExpressService walletInfo;
    public String inputValue;

    public WalletStepCallback(final FieldValidator3 context, final ValidationView listener) {
        this.context = context;
        this.listener = listener;
    }

    public final void validateInput(final String password) throws ValidationException {
        try {
            FieldValidator3 repository = context;
            // A null password throws NullPointerException here, which the catch below does not
            // handle.
            String trimmed = password.trim();
            // A blank password such as "   " trims to empty and fails. The view shows the error
            // before it is rethrown to the caller.
            if (trimmed == null || trimmed.isEmpty()) {
                throw new ValidationException(repository.activity.getString(R.string.loading_password_error));
            }
            listener.showCancelled();
        } catch (final ValidationException ex) {
            listener.showDisabledError(ex);
            throw ex;
        }
    }

    @Override
    public final void onSuccess() {
        listener.clearErrors();
        // the wallet status is cached in the session and loaded lazily from preferences
        UserSession session = UserSession.getInstance();
        String status;
        // The status comes from the session first, otherwise from preferences under WALLET_STATUS,
        // and is then cached in the session. It may stay null.
        if (session.walletStatus != null) {
            status = session.walletStatus;
        } else {
            status = UserSession.prefs.getString("WALLET_STATUS", null);
            session.walletStatus = status;
        }
        if (status != null) {
            UserSession currentSession = UserSession.getInstance();
            String currentStatus;
            if (currentSession.walletStatus != null) {
                currentStatus = currentSession.walletStatus;
            } else {
                currentStatus = UserSession.prefs.getString("WALLET_STATUS", null);
                currentSession.walletStatus = currentStatus;
            }
            // Only "RESET_WITH_UNREGISTER" moves to the next step and skips hideLoading. Any other
            // status, or none, hides loading.
            if (currentStatus.equals("RESET_WITH_UNREGISTER")) {
                listener.navigateNext();
                return;
            }
        }
        listener.hideLoading();
    }

    @Override
    public final void onError(final Exception exception) {
        listener.clearErrors();
        listener.showException(exception);
    }

    @Override
    public final void onFinish() {
        listener.clearErrors();
        listener.onEnd();
    }

    @Override
    public final void onRetry() {
        if (walletInfo != null && inputValue != null) {
            DirectExpressCleaner.getInstance();
            // Stops the channel registered under inputValue, if there is one. Nothing is shown on
            // the view in this branch.
            Channel2 channel = ServiceRegistry.getInstance().get(inputValue);
            if (channel != null) {
                channel.stop();
            }
        } else {
            listener.clearErrors();
            listener.showCancelled();
        }
    }

    @Override
    public final void onCancelled() {
        listener.clearErrors();
        listener.showCancelled();
    }
}
