/*
 * UI task holding a lifecycle fragment and an alert dialog; when it runs, dismissDialog first
 * calls ι on the lifecycle fragment, then dismisses the dialog.
 */
package app.core;

import android.app.AlertDialog;
import android.app.Dialog;

import com.google.android.gms.common.api.internal.SupportLifecycleFragmentImpl;

public final class SupportDialogDismissTask extends UiTask {

	final SupportLifecycleFragmentImpl lifecycleFragment;
	final Dialog dialog;

	public SupportDialogDismissTask(SupportLifecycleFragmentImpl lifecycleFragment,AlertDialog dialog) {
		this.lifecycleFragment = lifecycleFragment;
		this.dialog = dialog;
	}

	@Override
	protected final void dismissDialog() {
		this.lifecycleFragment.ι();
		dialog.dismiss();
	}

}
