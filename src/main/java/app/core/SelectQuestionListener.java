/*
 * Dialog item handler that saves a preset question as the fragment's selection and flags the
 * question field if it still shows no real choice. It then moves focus to the passcode input and
 * closes the dialog.
 */
package app.core;

import android.content.DialogInterface;
import android.text.TextUtils;

public final class SelectQuestionListener implements DialogInterface.OnClickListener {

  private ResetPasscodeFragment fragment;
  private String choice;

  public SelectQuestionListener(ResetPasscodeFragment fragment, String choice) {
    this.fragment = fragment;
    this.choice = choice;
  }

  @Override public final void onClick(DialogInterface dialog, int which) {
    fragment.selectedQuestion = choice;
    // Tests the text the field shows now, which this handler does not change, so the saved choice
    // itself is not tested.
    if (TextUtils.isEmpty(fragment.questionField.view.getText().toString())
        || fragment.questionField.view.getText().toString()
        .equalsIgnoreCase(fragment.getString(R.string.panel_header_modal_title))) {
      fragment.questionField.setError(fragment.getString(R.string.SelectValidation));
    }
    fragment.passcodeInput.setRequestFocus();
    dialog.dismiss();
  }
}
