/*
 * Click handler that dismisses the host's dialog, then cancels the auto-logout alarm and restarts
 * the launcher in a fresh task.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class DialogLogoutListener implements View.OnClickListener {

	private ActivationEmailFragment dialog;

	DialogLogoutListener(ActivationEmailFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		((BaseActivity) dialog.getActivity()).dialog.dismiss();
		// Sets the alarm fields if they are absent, so the cancel inside restartLauncher finds
		// them.
		AutoLogOutManager.getInstance();
		AutoLogOutManager.restartLauncher((BaseActivity) dialog.getActivity());
	}
}
