/*
 * Validates the two security answers of ForgotPasscodeFragment2 when a field changes focus,
 * calling back into its presenter's view.
 */
package app.core;

import android.view.View;

final class FieldFocusListener3 implements View.OnFocusChangeListener
{
	private ForgotPasscodeFragment2 parent;
	
	FieldFocusListener3(ForgotPasscodeFragment2 forgotPasswordFragment)
	{
		this.parent = forgotPasswordFragment;
	}
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus) 
	{
		// Only non-empty fields are checked, so an untouched field triggers nothing; after
		// trimming, a whitespace-only answer fails validation.
		if(v.getId() == parent.firstAnswerField.getId())
		{
			if(!parent.firstAnswerField.editText.getText().toString().isEmpty())
			{
				try 
				{
					String answer = parent.firstAnswerField.editText.getText().toString().trim();
					try
					{
						if(answer == null || answer.isEmpty())
						{
							throw new ValidationException(parent.presenter.authenticator.activity.getString(R.string.security_answer_1_required));
						}
						// A valid first answer calls dismiss on the presenter's view, while a
						// valid second answer calls showLabels instead.
						parent.presenter.fragment.dismiss();
						return;
					}
					catch(ValidationException vx)
					{
						// Report the failure to the view before passing it on
						parent.presenter.fragment.showResponseError(vx);
						// The rethrown exception is caught by the outer handler, which just
						// returns, so the failure ends here once it has been reported.
						throw vx;
					}
				}
				catch(ValidationException vx)
				{
					return;
				}	
			}
		}
		if(v.getId() == parent.secondAnswerField.getId())
		{
			if(!parent.secondAnswerField.editText.getText().toString().isEmpty())
			{
				try
				{
					String answer = parent.secondAnswerField.editText.getText().toString().trim();
					try
					{
						if(answer == null || answer.isEmpty())
						{
							// Uses the second-answer message and reports through showErrorInfo
							// rather than showResponseError.
							throw new ValidationException(parent.presenter.authenticator.activity.getString(R.string.security_answer_2_required));
						}
						parent.presenter.fragment.showLabels();
						return;
					}
					catch(ValidationException vx)
					{
						// Report the failure to the view before passing it on
						parent.presenter.fragment.showErrorInfo(vx);
						throw vx;
					}
				}
				catch(ValidationException vx)
				{
					return;
				}	
			}
		}			
	}
}
