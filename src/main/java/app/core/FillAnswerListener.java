/*
 * Dialog handler that writes the selected answer into the answer field and clears that field's
 * error. It then moves focus to the confirm input and closes the dialog.
 */
package app.core;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

public final class FillAnswerListener implements DialogInterface.OnClickListener {

  private ResetPasscodeFragment fragment;

  public FillAnswerListener(ResetPasscodeFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final void onClick(DialogInterface dialog, int which) {
    fragment.answerField.setText(fragment.selectedAnswer);
    FormField field = fragment.answerField;
    field.errorView.setVisibility(View.GONE);
    field.view.setTextColor(0xFF006442);
    fragment.confirmInput.setRequestFocus();
    // The error comes back when the text is empty or equals the placeholder title in any letter
    // case, so closing without a choice still flags the field.
    if (TextUtils.isEmpty(fragment.answerField.view.getText().toString())
        || fragment.answerField.view.getText().toString()
        .equalsIgnoreCase(fragment.getString(R.string.panel_header_modal_title))) {
      fragment.answerField.setError(fragment.getString(R.string.SelectValidation));
    }
    dialog.dismiss();
  }
}
