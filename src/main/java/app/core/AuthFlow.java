/*
 * Drives a passcode flow for a SecureFlowListener view and acts as the ServiceCallback of the
 * requests it starts. beginAuth creates a ForgotPasscodeSubmitRequest, keeps it in state and
 * stores the key that startService returns in sessionKey. onSuccess and onError first call
 * showLoading and then pick a view method by the runtime type of state, so one callback serves
 * four request kinds. onRetry uses state and sessionKey to stop the running channel.
 * verifyCredentials only checks the input locally and starts no request.
 */
package app.core;

public final class AuthFlow implements ServiceCallback {
    public DirectExpressService state;
    public String sessionKey;
    public FieldValidator3 authenticator;
    public SecureFlowListener view;

    public AuthFlow(FieldValidator3 credentialManager, SecureFlowListener flowListener) {
        this.authenticator = credentialManager;
        this.view = flowListener;
    }

    @Override
    public final void onSuccess() {
        view.showLoading();
        // A null state, or one of any other type, matches no branch, so only showLoading runs.
        if (state instanceof FetchQuestionsState) {
            view.goBack();
        } else if (state instanceof SecurityAnswerSubmitTask) {
            view.openNext();
        } else if (state instanceof ForgotPasscodeSubmitRequest) {
            view.finishAction();
        } else if (state instanceof AuthenticateTask) {
            view.onComplete();
        }
    }

    public final void verifyCredentials(String password, String code) {
        boolean valid = true;
        try {
            authenticator.validatePassword(password, true);
            view.onRetry();
        } catch (ValidationException e) {
            view.showResult(e);
            valid = false;
        }
        // This check runs even when the password check failed, so the view can show both errors at
        // once; valid stays false if either check fails.
        try {
            FieldValidator3 repository = this.authenticator;
            // This is plain, case-sensitive equality of the two entries; the mismatch message
            // comes from the authenticator's activity string resources.
            if (!password.equals(code)) {
                throw new ValidationException(repository.activity
                        .getString(R.string.passcode_mismatch));
            }
            view.resetState();
        } catch (ValidationException e) {
            view.reportResponseError(e);
            valid = false;
        }
        if (valid) {
            view.showProgress();
        }
    }

    public final void beginAuth(String str, String str2) {
        view.hideProgress();
        state = new ForgotPasscodeSubmitRequest(this, str, str2);
        // onRetry later looks up the key returned here in ServiceRegistry.
        sessionKey = state.startService();
    }

    @Override
    public final void onError(Exception exception) {
        view.showLoading();
        if (state instanceof FetchQuestionsState) {
            view.handleException(exception);
        } else if (state instanceof SecurityAnswerSubmitTask) {
            view.showFailure(exception);
        } else if (state instanceof ForgotPasscodeSubmitRequest) {
            view.showException(exception);
        } else if (state instanceof AuthenticateTask) {
            view.reportException(exception);
        }
    }

    @Override
    public final void onFinish() {
        view.showLoading();
        view.onEnd();
    }

    @Override
    public final void onCancelled() {
        view.showLoading();
        view.clearInput();
    }

    @Override
    public final void onRetry() {
        // With a started request and its key, the channel registered under that key is stopped;
        // otherwise the view is reset the same way as in onCancelled.
        if (state != null && sessionKey != null) {
            DirectExpressCleaner.getInstance();
            String sessionKey = this.sessionKey;
            Channel2 channel = ServiceRegistry.getInstance().get(sessionKey);
            if (channel != null) {
                channel.stop();
            }
        } else {
            view.showLoading();
            view.clearInput();
        }
    }
}
