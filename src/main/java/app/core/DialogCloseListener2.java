/*
 * Click listener that dismisses the dialog held by the fragment's activity, which must be a
 * BaseActivity whose dialog field is set.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class DialogCloseListener2 implements View.OnClickListener
{
	private ForgotPasscodeFragment2 fragment;
	
	DialogCloseListener2(ForgotPasscodeFragment2 forgotPasscodeFragment) 
	{
		fragment = forgotPasscodeFragment;
	}
	
	@Override
	public final void onClick(View v) 
	{
		((BaseActivity)fragment.getActivity()).dialog.dismiss();
	}
}
