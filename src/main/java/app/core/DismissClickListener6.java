/*
 * Click handler that dismisses the hosting BaseActivity's dialog and then restarts the launcher
 * through AutoLogOutManager for that same activity.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class DismissClickListener6 implements android.view.View.OnClickListener {
	private BaseFragment fragment;
	
	DismissClickListener6(BaseFragment baseFragment2) {
		fragment = baseFragment2;
	}
	
	/**
	 * The fragment's activity must be a BaseActivity with a dialog, because the cast and the
	 * dismiss call are unchecked.
	 */
	@Override
	public final void onClick(View view) {
		((BaseActivity) this.fragment.getActivity()).dialog.dismiss();
		AutoLogOutManager.getInstance();
		AutoLogOutManager.restartLauncher((BaseActivity) this.fragment.getActivity());
	}
}
