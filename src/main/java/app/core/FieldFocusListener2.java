/*
 * Checks a field whenever either of two inputs on AlreadyRegisteredFragment gains or loses focus,
 * since hasFocus is never read. The second input's text is checked with validatePassword and the
 * first input's dash-free phone text with validateCardNumber. Each result goes to the step
 * callback's listener. Empty text is skipped.
 */
package app.core;

import android.view.View;

final class FieldFocusListener2 implements View.OnFocusChangeListener {
  private AlreadyRegisteredFragment host;

  FieldFocusListener2(AlreadyRegisteredFragment fragment) {
    this.host = fragment;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus) {
    int id = view.getId();
    // The second input's text is read on every focus change, before the view id is compared.
    String pwdText = host.secondInput.editText.getText().toString();
    if (id == host.secondInput.getId() && !pwdText.isEmpty()) {
      try {
        WalletStepCallback step = host.stepCallback;
        // The inner catch reports the error and rethrows, and the outer catch drops it, so a
        // failed check ends the call without an exception.
        try {
          step.context.validatePassword(pwdText, false);
          step.listener.showNoChanges();
          return;
        } catch (ValidationException e) {
          step.listener.showDisabledError(e);
          throw e;
        }
      } catch (ValidationException e) {
        return;
      }
    }
    else if (id == host.firstInput.getId() && !AlreadyRegisteredFragment.getPhoneText(this.host).isEmpty()) {
      try {
        WalletStepCallback step = host.stepCallback;
        String phoneText = AlreadyRegisteredFragment.getPhoneText(host);
        // The same report-and-rethrow pattern applies here, with showFieldError on failure and
        // showMatchSuccess on success.
        try {
          step.context.validateCardNumber(phoneText);
          step.listener.showMatchSuccess();
          return;
        } catch (ValidationException e) {
          step.listener.showFieldError(e);
          throw e;
        }
      } catch (ValidationException e) {
        return;
      }
    }
  }
}
