/*
 * Dialog handler that writes the selected question into the question field and clears that field's
 * error. It then moves focus to the passcode input and closes the dialog.
 */
package app.core;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

public final class ErrorDialogOkListener implements DialogInterface.OnClickListener {

  private ResetPasscodeFragment fragment;

  public ErrorDialogOkListener(ResetPasscodeFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final void onClick(DialogInterface dialog, int which) {
    fragment.questionField.setText(fragment.selectedQuestion);
    FormField field = fragment.questionField;
    field.errorView.setVisibility(View.GONE);
    field.view.setTextColor(0xFF006442);
    fragment.passcodeInput.setRequestFocus();
    // The error comes back when the text is empty or equals the placeholder title in any letter
    // case, so closing without a choice still flags the field.
    if (TextUtils.isEmpty(fragment.questionField.view.getText().toString())
        || fragment.questionField.view.getText().toString()
        .equalsIgnoreCase(fragment.getString(R.string.panel_header_modal_title))) {
      fragment.questionField.setError(fragment.getString(R.string.SelectValidation));
    }
    dialog.dismiss();
  }
}
