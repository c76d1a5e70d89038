/*
 * Dialog item handler that saves a preset answer as the fragment's selection and flags the answer
 * field if it still shows no real choice. It then moves focus to the confirm input and closes the
 * dialog.
 */
package app.core;

import android.content.DialogInterface;
import android.text.TextUtils;

public final class SetAnswerListener implements DialogInterface.OnClickListener {

  private ResetPasscodeFragment fragment;
  private String answer;

  public SetAnswerListener(ResetPasscodeFragment fragment, String answerText) {
    this.fragment = fragment;
    answer = answerText;
  }

  @Override public final void onClick(DialogInterface dialog, int which) {
    fragment.selectedAnswer = answer;
    // Tests the text the field shows now, not the answer just saved.
    if (TextUtils.isEmpty(fragment.answerField.view.getText().toString())
        || fragment.answerField.view.getText().toString()
        .equalsIgnoreCase(fragment.getString(R.string.panel_header_modal_title))) {
      fragment.answerField.setError(fragment.getString(R.string.SelectValidation));
    }
    fragment.confirmInput.setRequestFocus();
    dialog.dismiss();
  }
}
