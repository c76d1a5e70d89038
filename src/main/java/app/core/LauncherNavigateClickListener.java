/*
 * On click, dismisses the dialog of the activity hosting the given terms fragment, then starts
 * LauncherActivity through NavigationRouter.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.activity.LauncherActivity;
import com.velviria.directexpress.common.BaseActivity;

final class LauncherNavigateClickListener implements View.OnClickListener {
	private TermsFragment2 fragment;

	LauncherNavigateClickListener(TermsFragment2 termsFragment2) {
		fragment = termsFragment2;
	}

	@Override
	public final void onClick(View view) {
		((BaseActivity) fragment.getActivity()).dialog.dismiss();
		// The router is bound to the current activity before the LAUNCHER handler starts the new
		// activity.
		NavigationRouter.initWith((BaseActivity) fragment.getActivity());
		BaseActivity activity = (BaseActivity) fragment.getActivity();
		NavigationRouter.dispatchStartActivity(
				NavigationRouter.handlers.get("LAUNCHER"), activity, LauncherActivity.class);
	}
}
