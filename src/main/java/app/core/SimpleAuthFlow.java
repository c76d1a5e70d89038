/*
 * ServiceCallback that routes request outcomes to a ForgotPasscodeFragment2 and reacts only to a
 * SecurityAnswerSubmitTask. onSuccess calls openNext and onError calls showFailure, each after
 * showLoading. onRetry stops the channel registered under sessionKey when a request is held;
 * otherwise it resets the fragment the same way onCancelled does.
 */
package app.core;

public final class SimpleAuthFlow implements ServiceCallback {
    public SecurityAnswerSubmitTask state;
    public String sessionKey;
    public ForgotPasscodeFragment2 fragment;
    public FieldValidator3 authenticator;

    public SimpleAuthFlow(FieldValidator3 resetRepository, ForgotPasscodeFragment2 fragment) {
        this.authenticator = resetRepository;
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess() {
        fragment.showLoading();
        // state is declared as SecurityAnswerSubmitTask, so this test only rejects null.
        if (state instanceof SecurityAnswerSubmitTask) {
            fragment.openNext();
        }
    }

    @Override
    public final void onError(Exception exception) {
        fragment.showLoading();
        if (state instanceof SecurityAnswerSubmitTask) {
            fragment.showFailure(exception);
        }
    }

    @Override
    public final void onFinish() {
        fragment.showLoading();
        fragment.onEnd();
    }

    @Override
    public final void onCancelled() {
        fragment.showLoading();
        fragment.onBegin();
    }

    @Override
    public final void onRetry() {
        // The class itself never assigns state or sessionKey; both are public fields and must be
        // set before onRetry can stop anything.
        if (state != null && sessionKey != null) {
            DirectExpressCleaner.getInstance();
            String sessionKey = this.sessionKey;
            Channel2 channel = ServiceRegistry.getInstance().get(sessionKey);
            if (channel != null) {
                channel.stop();
            }
        } else {
            fragment.showLoading();
            fragment.onBegin();
        }
    }
}
