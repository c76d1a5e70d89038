/*
 * Acts only when an InputField loses focus. A field without an error is reset to its normal look,
 * and the event is then passed to the field's own focus listener, using the stored view rather
 * than the one that lost focus.
 */
package app.core;

import android.view.View;

final class FieldFocusListener4 implements View.OnFocusChangeListener {

  private InputField inputField;
  private InputField focusedView;

  FieldFocusListener4(InputField inputField, InputField focusedView) {
    this.inputField = inputField;
    this.focusedView = focusedView;
  }

  @Override public final void onFocusChange(View view, boolean hasFocus) {
    if (!hasFocus) {
      if (!inputField.hasError) {
        // Without an error the field goes back to its normal look when it loses focus
        InputField field = inputField;
        field.hasError = false;
        field.errorView.setVisibility(View.GONE);
        field.applyBackground(R.drawable.inputfield);
      }
      if (inputField.focusChangeListener != null) {
        // Only focus losses get here, so this listener always receives false.
        inputField.focusChangeListener.onFocusChange(focusedView, hasFocus);
      }
    }
  }
}
