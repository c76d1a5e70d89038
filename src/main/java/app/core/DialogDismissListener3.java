package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class DialogDismissListener3 implements View.OnClickListener 
{
	private ForgotPasscodeFragment2 fragment;
	
	DialogDismissListener3(ForgotPasscodeFragment2 forgotPasscodeFragment) 
	{
		fragment = forgotPasscodeFragment;
	}
	
	@Override
	public final void onClick(View v) 
	{
		// Only when the shown status equals the loading text does closing the dialog also go back;
		// otherwise the user stays on the form.
		if(fragment.statusMessage.equals(fragment.getString(R.string.dialog_Loading)))
		{
			((BaseActivity)fragment.getActivity()).dialog.dismiss();		
			((BaseActivity)fragment.getActivity()).onBackPressed();
		}
		else
		{
			((BaseActivity)fragment.getActivity()).dialog.dismiss();
		}	
	}	
}
