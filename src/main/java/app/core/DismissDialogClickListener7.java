/*
 * Click handler that dismisses the dialog held by the BaseActivity hosting the given fragment; the
 * fragment must still be attached when the click arrives.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class DismissDialogClickListener7 implements View.OnClickListener {

	private ActivityFragment fragment;

	DismissDialogClickListener7(
			ActivityFragment activityFragment) {
		fragment = activityFragment;
	}

	@Override
	public final void onClick(View v) {
		((BaseActivity) fragment.getActivity()).dialog.dismiss();
	}
}
