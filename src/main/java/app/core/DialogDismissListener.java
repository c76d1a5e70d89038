/*
 * Click handler that dismisses the dialog held by the activity hosting the fragment; that host
 * must be a BaseActivity.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class DialogDismissListener implements View.OnClickListener {

	private ActivationEmailFragment dialog;

	DialogDismissListener(ActivationEmailFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		((BaseActivity) dialog.getActivity()).dialog.dismiss();
	}
}
