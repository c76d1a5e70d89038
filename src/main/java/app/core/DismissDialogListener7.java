/*
 * Click handler that closes the dialog field of the activity hosting the given
 * AlertSettingsFragment; that activity has to be a BaseActivity, or the cast throws.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class DismissDialogListener7 implements View.OnClickListener {
    private AlertSettingsFragment activityFragment;

    DismissDialogListener7(AlertSettingsFragment activityFragment) {
        this.activityFragment = activityFragment;
    }

    @Override
    public final void onClick(View view) {
        ((BaseActivity) activityFragment.getActivity()).dialog.dismiss();
    }
}
