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
    if (((i = paramView.getId()) == fragment.answerOneField.getId()) && (!fragment.answerOneField.editText.getText().toString().isEmpty()))
    {
      try
      {
        AuthFlow presenter = fragment.presenter;
        String answer = fragment.answerOneField.editText.getText().toString().trim();
        try
        {
          AppResources resources = presenter.resources;
          if ((answer == null) || (answer.isEmpty())) {
            throw new ValidationException(resources.context.getString(2131099946));
          }
          presenter.view.onAnswerOneValid();
          return;
        }
        catch (ValidationException localValidationException)
        {
          presenter.view.onAnswerOneError(localValidationException);
          throw localValidationException;
        }
      }
      catch (ValidationException localValidationException)
      {
        // the error was already handed to the view
        return;
      }
    }
    if ((i == fragment.answerTwoField.getId()) && (!fragment.answerTwoField.editText.getText().toString().isEmpty()))
    {
      try
      {
        AuthFlow presenter = fragment.presenter;
        String answer = fragment.answerTwoField.editText.getText().toString().trim();
        try
        {
          AppResources resources = presenter.resources;
          if ((answer == null) || (answer.isEmpty())) {
            throw new ValidationException(resources.context.getString(2131099947));
          }
          presenter.view.onAnswerTwoValid();
          return;
        }
        catch (ValidationException localValidationException)
        {
          presenter.view.onAnswerTwoError(localValidationException);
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
