/*
 * Validates the security-answer fields of a ForgotPasscodeQnaFragment when their focus changes,
 * passing results to the presenter's view. The check runs both when focus is gained and when it is
 * lost, because the focus flag is never read. Validation errors are shown on the view and then
 * swallowed, so they never leave this listener.
 */
package app.core;

import android.view.View;

final class ValidationFocusListener
  implements View.OnFocusChangeListener
{
  private ForgotPasscodeQnaFragment fragment;
  
  ValidationFocusListener(ForgotPasscodeQnaFragment paramForgotPasscodeQnaFragment)
  {
    fragment = paramForgotPasscodeQnaFragment;
  }
  
  public final void onFocusChange(View paramView, boolean paramBoolean)
  {
    int i;
    // The emptiness check uses the untrimmed text, so whitespace-only input gets past it; for
    // example, three spaces trim to an empty string and raise the required-answer error.
    if (((i = paramView.getId()) == fragment.answerOneField.getId()) && (!fragment.answerOneField.editText.getText().toString().isEmpty()))
    {
      try
      {
        AuthFlow presenter = fragment.presenter;
        String answer = fragment.answerOneField.editText.getText().toString().trim();
        try
        {
          FieldValidator3 resources = presenter.authenticator;
          if ((answer == null) || (answer.isEmpty())) {
            throw new ValidationException(resources.activity.getString(R.string.security_answer_1_required));
          }
          // A valid first answer dismisses through the view, and the listener returns without
          // looking at the second field.
          presenter.view.dismiss();
          return;
        }
        catch (ValidationException localValidationException)
        {
          presenter.view.showResponseError(localValidationException);
          // The exception is rethrown only so the outer catch can end the method; the view already
          // shows it.
          throw localValidationException;
        }
      }
      catch (ValidationException localValidationException)
      {
        // the error was already handed to the view
        return;
      }
    }
    // Answer two follows the same steps, but a valid answer calls showLabels and an error goes to
    // showErrorInfo.
    if ((i == fragment.answerTwoField.getId()) && (!fragment.answerTwoField.editText.getText().toString().isEmpty()))
    {
      try
      {
        AuthFlow presenter = fragment.presenter;
        String answer = fragment.answerTwoField.editText.getText().toString().trim();
        try
        {
          FieldValidator3 resources = presenter.authenticator;
          if ((answer == null) || (answer.isEmpty())) {
            throw new ValidationException(resources.activity.getString(R.string.security_answer_2_required));
          }
          presenter.view.showLabels();
          return;
        }
        catch (ValidationException localValidationException)
        {
          presenter.view.showErrorInfo(localValidationException);
          throw localValidationException;
        }
      }
      catch (ValidationException localValidationException)
      {
        // the error was already handed to the view
        return;
      }
    }
  }
}
