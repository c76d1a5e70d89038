/*
 * Callback contract that adds to LifecycleListener methods for showing and hiding progress or
 * loading, moving back or onward, and clearing input or state. It also has separate methods for
 * reporting, showing and handling exceptions and ValidationException responses. No order of calls
 * is stated here.
 */
package app.core;

public interface SecureFlowListener extends LifecycleListener {
    void clearInput();

    void dismiss();

    void finishAction();

    void goBack();

    void handleException(Exception exception);

    void handleResponseError(ValidationException validationException);

    void hideProgress();

    void onComplete();

    void onRetry();

    void openNext();

    void reportException(Exception exception);

    void reportResponseError(ValidationException validationException);

    void resetState();

    void showErrorInfo(ValidationException validationException);

    void showException(Exception exception);

    void showFailure(Exception exception);

    void showLabels();

    void showLoading();

    void showProgress();

    void showResponseError(ValidationException validationException);

    void showResult(ValidationException validationException);
}
