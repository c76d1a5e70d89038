/*
 * When a dialog is cancelled, clears the input fields of the activity's current fragment and then
 * calls onCancelled on that fragment's presenter. It does this only if a current fragment exists
 * and its presenter is not null.
 */
package app.core;

import android.content.DialogInterface;

import com.velviria.directexpress.common.BaseActivity;

public final class ActivityCancelListener implements DialogInterface.OnCancelListener{ 

	private BaseActivity activity;
	
	public ActivityCancelListener(BaseActivity act) {
		activity = act;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		if(BaseActivity.getCurrentFragment(activity) != null){
			ServiceCallback callback = BaseActivity.getCurrentFragment(activity).getPresenter();
			BaseActivity.getCurrentFragment(activity).clearFields();
			if(callback!=null){
				callback.onCancelled();
			}
		}
	}

}
