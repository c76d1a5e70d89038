/*
 * Checks a passcode input when its focus changes, on both gaining and losing focus, since hasFocus
 * is not read. Only passcodeInput and confirmInput with non-empty text are checked, and the
 * presenter's callback is told to clear or show that field's error.
 */
package app.core;

import android.view.View;

final class FocusValidationListener implements View.OnFocusChangeListener {

  private ResetPasscodeFragment fragment;

  FocusValidationListener(ResetPasscodeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus) {
    // Empty raw text skips the check, so an untouched field shows no error.
    if (view.getId() == fragment.passcodeInput.getId()
        && !fragment.passcodeInput.editText.getText().toString().isEmpty()) {
      ServiceCallbackAdapter presenter = fragment.presenter;
      String passwordValue = fragment.passcodeInput.editText.getText().toString().trim();
      try {
        FieldValidator3 repository = presenter.service;
        // Text of only spaces gets past the raw isEmpty test but is empty after trim, so "   "
        // raises invalid_new_password.
        if (passwordValue == null || passwordValue.isEmpty()) {
          throw new ValidationException(
              repository.activity.getString(R.string.invalid_new_password));
        }
        presenter.callback.onPasscodeValid();
      } catch (ValidationException e) {
        presenter.callback.onSelect(e);
      }
    } else if (view.getId() == fragment.confirmInput.getId()
        && !fragment.confirmInput.editText.getText().toString().isEmpty()) {
      ServiceCallbackAdapter presenter2 = fragment.presenter;
      String passwordValue = fragment.confirmInput.editText.getText().toString().trim();
      try {
        FieldValidator3 repository2 = presenter2.service;
        // Same trim rule as above: a blank confirm input raises security_answer_2_required.
        if (passwordValue == null || passwordValue.isEmpty()) {
          throw new ValidationException(
              repository2.activity.getString(R.string.security_answer_2_required));
        }
        presenter2.callback.onCancelAll();
      } catch (ValidationException e2) {
        presenter2.callback.onPrepare(e2);
      }
    }
  }
}
