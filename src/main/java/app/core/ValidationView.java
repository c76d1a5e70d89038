/*
 * Callbacks that a validating screen implements so that validation and save logic can drive it.
 * Most error callbacks take a ValidationException, and there are further hooks for loading,
 * saving, cancelling, retrying, navigation, submit state and clearing errors. It extends
 * LifecycleListener, so implementers also receive that interface's events.
 */
package app.core;

// Interface representing validation-related view callback events
public interface ValidationView extends LifecycleListener {

    void showLoading();

    void hideLoading();

    void showValidationError(ValidationException exception);

    void showRequiredError(ValidationException exception);

    void showFormatError(ValidationException exception);

    void showLengthError(ValidationException exception);

    void showMismatchError(ValidationException exception);

    void showInvalidAnswerError(ValidationException exception);

    void showFieldError(ValidationException exception);

    void showDisabledError(ValidationException exception);

    void showRangeError(ValidationException exception);

    void showDuplicateError(ValidationException exception);

    void showEmptyFieldError(ValidationException exception);

    void showWarning(ValidationException exception);

    void resetForm();

    void refreshView();

    void showDefaultState();

    void showCancelled();

    void showSaved();

    /**
     * showUnexpectedError and showException take a plain Exception, so they can also receive
     * failures that are not validation errors.
     */
    void showUnexpectedError(Exception exception);

    void disableSubmit();

    void enableSubmit();

    void navigateNext();

    void showMatchSuccess();

    void showRetry();

    void hideProgress();

    void dismissDialog();

    void showNoChanges();

    void showException(Exception exception);

    void showSuccess();

    void onValidationSuccess();

    void updateTabColors();

    void clearErrors();
}
