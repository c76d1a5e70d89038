/*
 * Click listener that dismisses the host activity's open dialog and then finishes that activity,
 * so the button closes the whole screen.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class DismissDialogClickListener6 implements View.OnClickListener {
    private ActivityFragment dialogHost;

    DismissDialogClickListener6(ActivityFragment activityFragment) {
        this.dialogHost = activityFragment;
    }

    @Override
    public final void onClick(View view) {
        ((BaseActivity) this.dialogHost.getActivity()).dialog.dismiss();
        this.dialogHost.getActivity().finish();
    }
}
