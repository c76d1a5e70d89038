/*
 * Dialog item handler that stores the entry at the clicked index of the fragment's questionOptions
 * as its selected question.
 */
package app.core;

import android.content.DialogInterface;

public final class ChoiceSelectListener implements DialogInterface.OnClickListener {

  private ResetPasscodeFragment fragment;

  public ChoiceSelectListener(ResetPasscodeFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final void onClick(DialogInterface dialog, int which) {
    fragment.selectedQuestion = (String) fragment.questionOptions.get(which);
  }
}
